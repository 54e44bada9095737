package lanmenix.perception.molecular;

import lanmenix.graph.Bloc;
import lanmenix.graph.molecular.AtomType;
import lanmenix.graph.molecular.UMolGraph;
import lanmenix.perception.BlocPerception;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * Base des algorithmes de perception des cycles aromatiques (regle de Huckel), sur la structure
 * de Kekule du fichier (ordres 1, 2, 3 en labels d'aretes).
 * <p>
 * Chaque atome a une classe, calculee une fois d'apres son element, sa charge et ses liaisons.
 * Un cycle est retenu si chacun de ses atomes a une classe et en respecte la regle avec ses deux
 * liaisons du cycle ; ses electrons pi : 2 par double liaison du cycle, plus 2 par atome de type L.
 * Il est aromatique si (electrons - 2) % 4 == 0.
 */
public abstract class Aromatic extends BlocPerception {

	/** atome dans aucun cycle retenu (triple liaison, deux doubles liaisons, carbone sature ...) */
	public static final byte SANS_CLASSE = 0;
	/** une double liaison, vers un carbone : exactement une des deux liaisons du cycle est cette double */
	public static final byte TYPE_D = 1;
	/** une double liaison vers un autre element (C=O, C=N ...) : comme D, ou deux liaisons simples (0 electron) */
	public static final byte TYPE_E = 2;
	/** doublet libre (charge -1, ou N, P, O, S, Se neutre sans double liaison) : deux liaisons simples, 2 electrons */
	public static final byte TYPE_L = 3;
	/** case vacante (carbone +1, bore neutre) : deux liaisons simples, 0 electron */
	public static final byte TYPE_V = 4;

	protected boolean enumerer_tous_les_cycles = false;
	protected boolean enumerer_aussi_les_antiaromatic = false;

	/** nombre de tests faits par la recherche */
	public int nb_test = 0;

	/** classe de chaque atome */
	protected final byte[] classes;

	/** liaisons candidates du bloc cherche qui ne sont encore dans aucun cycle trouve */
	protected ArrayList<Integer> aretesAtraiter;

	/**
	 * @param enumerer_tous_les_cycles si faux, la recherche d'un bloc s'arrete des que chacune de ses liaisons est dans un cycle trouve
	 * @param enumerer_aussi_les_antiaromatic si vrai, tout cycle retenu est rendu, quel que soit son nombre d'electrons
	 */
	public Aromatic(UMolGraph graph, boolean enumerer_tous_les_cycles, boolean enumerer_aussi_les_antiaromatic) {
		super(graph);
		this.enumerer_tous_les_cycles = enumerer_tous_les_cycles;
		this.enumerer_aussi_les_antiaromatic = enumerer_aussi_les_antiaromatic;
		classes = new byte[graph.getVertexNumber()];
		for (int x = 0; x < classes.length; x++)
			classes[x] = classe(graph, x);
	}

	/** la version optimisee des chemins */
	public static Aromatic getAlgorithm(UMolGraph graph, boolean enumerer_tous_les_cycles, boolean enumerer_aussi_les_antiaromatic) {
		return new AromaticAlgoPathIII(graph, enumerer_tous_les_cycles, enumerer_aussi_les_antiaromatic);
	}

	public UMolGraph getGraph() {
		return (UMolGraph) graph;
	}

	/** les liaisons des cycles trouves */
	public Collection<Integer> getAromaticBonds() {
		LinkedHashSet<Integer> liaisons = new LinkedHashSet<Integer>();
		for (Bloc b : result)
			liaisons.addAll(b.edges);
		return liaisons;
	}

	@Override
	protected void chercher(Bloc c2c) {
		// liaisons candidates : celles dont les deux atomes ont une classe
		aretesAtraiter = new ArrayList<Integer>();
		for (int a : c2c.edges)
			if (classes[graph.getEdgeEnd(a, 0)] != SANS_CLASSE && classes[graph.getEdgeEnd(a, 1)] != SANS_CLASSE)
				aretesAtraiter.add(a);
		chercherArom(c2c);
	}

	/** recherche des cycles d'une composante 2-connexe de plus de deux atomes */
	protected abstract void chercherArom(Bloc c2c);

	/** classe de l'atome x d'apres son element, sa charge et ses liaisons */
	static byte classe(UMolGraph g, int x) {
		int nbDoubles = 0, voisinDouble = -1;
		for (int i = 0; i < g.getDegr(x); i++) {
			int v = g.getIthNeighbour(x, i);
			int ordre = g.getEdgeLabel(x, v);
			if (ordre == 3)
				return SANS_CLASSE;
			if (ordre == 2) {
				nbDoubles++;
				voisinDouble = v;
			}
		}
		if (nbDoubles > 1)
			return SANS_CLASSE;
		if (nbDoubles == 1)
			return AtomType.getByIndex(g.getVertexLabel(voisinDouble)) == AtomType.C ? TYPE_D : TYPE_E;
		AtomType element = AtomType.getByIndex(g.getVertexLabel(x));
		byte charge = g.getCharge(x);
		if (charge == UMolGraph.CHG_MINUS || (charge == UMolGraph.CHG_NEUTRAL && (element == AtomType.N
				|| element == AtomType.P || element == AtomType.O || element == AtomType.S || element == AtomType.Se)))
			return TYPE_L;
		if ((element == AtomType.C && charge == UMolGraph.CHG_PLUS) || (element == AtomType.B && charge == UMolGraph.CHG_NEUTRAL))
			return TYPE_V;
		return SANS_CLASSE;
	}

	/** regle d'un atome de la classe donnee pour ses deux liaisons du cycle, d'ordres ord1 et ord2 */
	static boolean compatible(byte classe, int ord1, int ord2) {
		switch (classe) {
			case TYPE_D:
				return (ord1 == 2) != (ord2 == 2);
			case TYPE_E:
				return ord1 != 2 || ord2 != 2;
			case TYPE_L:
			case TYPE_V:
				return ord1 == 1 && ord2 == 1;
			default:
				return false;
		}
	}

	/** electrons pi apportes par un atome de cette classe (hors doubles liaisons) */
	static int electrons(byte classe) {
		return classe == TYPE_L ? 2 : 0;
	}

	/** un cycle retenu de nbepi electrons est garde s'il est aromatique, ou si on veut aussi les antiaromatiques */
	protected final boolean garder(int nbepi) {
		return enumerer_aussi_les_antiaromatic || ((nbepi - 2) % 4 == 0);
	}

	@Override
	public String getBlocTypeDescription(Bloc bloc) {
		return bloc.type + " electrons pi, " + ((bloc.type - 2) % 4 == 0 ? "aromatique" : "antiaromatique");
	}
}
