package lanmenix.perception;

import lanmenix.graph.Bloc;
import lanmenix.graph.UGraph;
import lanmenix.util.IntBoundedStack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base des algorithmes qui cherchent des Blocs (cycles) dans un graphe : la recherche est faite
 * sur chaque composante 2-connexe de plus de deux sommets.
 */
public abstract class BlocPerception {

	/** graphe sur lequel on travaille */
	protected UGraph graph;

	/** les blocs trouves par execute */
	protected List<Bloc> result;

	public BlocPerception(UGraph graph) {
		this.graph = graph;
	}

	/**
	 * lance la recherche
	 * @param partie : sous-graphe dans lequel chercher (seules les composantes 2-connexes qu'il contient), null pour tout le graphe
	 * @return le temps d'execution en ms
	 */
	public int execute(Bloc partie) {
		long debut = System.currentTimeMillis();
		result = new ArrayList<Bloc>();
		for (int[] c2c : graph.get2connectedComponents()) {
			if (c2c.length > 2) {
				Bloc bloc = graph.getInducedSubgraph(c2c);
				if (partie == null || partie.tops.containsAll(bloc.tops))
					chercher(bloc);
			}
		}
		return (int) (System.currentTimeMillis() - debut);
	}

	/** recherche dans une composante 2-connexe (bloc de graph) */
	protected abstract void chercher(Bloc c2c);

	public List<Bloc> getResult() {
		return result;
	}

	/** description textuelle d'un bloc trouve, selon son type */
	public abstract String getBlocTypeDescription(Bloc bloc);

	/** les valeurs d'une pile, de la base au sommet */
	protected static int[] contenu(IntBoundedStack pile) {
		int[] tab = new int[pile.getSize()];
		for (int i = 0; i < tab.length; i++)
			tab[i] = pile.getValue(i);
		return tab;
	}

	/** trie tab en ordre decroissant, l'ordre des sommets des cycles trouves */
	protected static int[] decroissant(int[] tab) {
		Arrays.sort(tab);
		for (int i = 0; i < tab.length / 2; i++) {
			int t = tab[i];
			tab[i] = tab[tab.length - 1 - i];
			tab[tab.length - 1 - i] = t;
		}
		return tab;
	}
}
