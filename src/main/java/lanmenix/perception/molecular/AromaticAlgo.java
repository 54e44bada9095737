package lanmenix.perception.molecular;

import lanmenix.graph.Bloc;
import lanmenix.graph.molecular.UMolGraph;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Recherche des cycles aromatiques par chemins : les chemins initiaux sont les liaisons du bloc
 * dont les deux atomes ont une classe, indexes par leurs extremites dans cheminsSommets ;
 * chaque version (chercherArom) les prolonge jusqu'a fermer des cycles.
 */
public abstract class AromaticAlgo extends Aromatic {

	/** chemins initiaux ayant le sommet pour extremite (null pour un sommet sans chemin) */
	protected ArrayList<AromaticPathOLD>[] cheminsSommets;

	/**
	 * sommets avec classe qui ne sont extremite d'aucun chemin initial ; les chemins initiaux
	 * etant des liaisons, tout sommet avec classe en est extremite et l'ensemble reste vide
	 */
	protected final HashSet<Integer> sommets_Type_Z_retenus = new HashSet<Integer>();

	public AromaticAlgo(UMolGraph graph, boolean enumerer_tous_les_cycles, boolean enumerer_aussi_les_antiaromatic) {
		super(graph, enumerer_tous_les_cycles, enumerer_aussi_les_antiaromatic);
	}

	public AromaticAlgo(UMolGraph graph) {
		super(graph, false, false);
	}

	/**
	 * construit (a neuf) les chemins initiaux du bloc c2c, un par liaison dont les deux atomes ont une classe
	 * @return les sommets extremites de chemins initiaux
	 */
	@SuppressWarnings("unchecked")
	protected HashSet<Integer> construire_chemins_initiaux(Bloc c2c) {
		cheminsSommets = new ArrayList[graph.getVertexNumber()];
		HashSet<Integer> extremites = new HashSet<Integer>();
		for (int a : c2c.edges) {
			int x = graph.getEdgeEnd(a, 0);
			int y = graph.getEdgeEnd(a, 1);
			if (classes[x] != SANS_CLASSE && classes[y] != SANS_CLASSE) {
				ajouter_chemin(new AromaticPathOLD(x, classes[x], y, classes[y], a, (byte) graph.getEdgeLabel(a)), x, y);
				extremites.add(x);
				extremites.add(y);
			}
		}
		return extremites;
	}

	/** ajoute le chemin ch aux chemins de ses deux extremites */
	protected void ajouter_chemin(AromaticPathOLD ch, int extrem1, int extrem2) {
		for (int x : new int[] {extrem1, extrem2}) {
			if (cheminsSommets[x] == null)
				cheminsSommets[x] = new ArrayList<AromaticPathOLD>();
			cheminsSommets[x].add(ch);
		}
	}
}
