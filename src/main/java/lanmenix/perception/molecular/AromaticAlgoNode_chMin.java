package lanmenix.perception.molecular;

import lanmenix.graph.Bloc;
import lanmenix.graph.molecular.UMolGraph;

import java.util.ArrayDeque;

/**
 * Version sommets avec coupure : un chemin est abandonne des que son extremite ne peut plus
 * revenir a l'atome de depart par des atomes qui ne sont pas encore sur lui.
 */
public class AromaticAlgoNode_chMin extends AromaticAlgoNode {

	public AromaticAlgoNode_chMin(UMolGraph graph, boolean enumerer_tous_les_cycles, boolean enumerer_aussi_les_antiaromatic) {
		super(graph, enumerer_tous_les_cycles, enumerer_aussi_les_antiaromatic);
	}

	/** parcours en largeur depuis x par les atomes que le chemin peut encore prendre, jusqu'a s */
	@Override
	protected boolean peutRevenir(int s, int x, Bloc partie) {
		boolean[] vu = new boolean[graphe.getVertexNumber()];
		ArrayDeque<Integer> file = new ArrayDeque<Integer>();
		vu[x] = true;
		file.add(x);
		while (!file.isEmpty()) {
			int y = file.poll();
			for (int i = 0; i < graphe.getDegr(y); i++) {
				int v = graphe.getIthNeighbour(y, i);
				if (v == s)
					return true;
				if (v > s && !vu[v] && !surChemin[v] && classesGraphe[v] != SANS_CLASSE && partie.tops.contains(v)) {
					vu[v] = true;
					file.add(v);
				}
			}
		}
		return false;
	}
}
