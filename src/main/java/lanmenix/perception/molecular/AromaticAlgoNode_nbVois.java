package lanmenix.perception.molecular;

import lanmenix.graph.Bloc;
import lanmenix.graph.molecular.UMolGraph;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;

/**
 * Version sommets sur chaque bloc renumerote : les atomes qui ont le moins de voisins viennent en
 * premier ; les cycles trouves sont ramenes aux atomes et liaisons de la molecule.
 */
public class AromaticAlgoNode_nbVois extends AromaticAlgoNode {

	/** atome de la molecule de chaque atome du bloc renumerote */
	private int[] mappingBlocToGr;

	public AromaticAlgoNode_nbVois(UMolGraph graph, boolean enumerer_tous_les_cycles, boolean enumerer_aussi_les_antiaromatic) {
		super(graph, enumerer_tous_les_cycles, enumerer_aussi_les_antiaromatic);
	}

	@Override
	protected void chercherArom(Bloc c2c) {
		final UMolGraph gr = getGraph();
		Integer[] ordre = c2c.tops.toArray(new Integer[0]);
		Arrays.sort(ordre, Comparator.comparingInt(gr::getDegr));
		mappingBlocToGr = new int[ordre.length];
		UMolGraph renum = new UMolGraph(new Bloc(gr, new LinkedHashSet<Integer>(Arrays.asList(ordre)), c2c.edges), null, mappingBlocToGr);
		// les classes viennent de la molecule : un bloc ne voit pas les liaisons exocycliques (C=O)
		byte[] cl = new byte[ordre.length];
		int[] tous = new int[ordre.length];
		for (int i = 0; i < ordre.length; i++) {
			cl[i] = classes[mappingBlocToGr[i]];
			tous[i] = i;
		}
		rechercher(renum, cl, renum.getInducedSubgraph(tous));
	}

	@Override
	protected void ajouterCycle(int[] atomes, int[] liaisons, int nbepi) {
		for (int k = 0; k < liaisons.length; k++)
			liaisons[k] = getGraph().edgeBetween(mappingBlocToGr[graphe.getEdgeEnd(liaisons[k], 0)],
					mappingBlocToGr[graphe.getEdgeEnd(liaisons[k], 1)]);
		for (int k = 0; k < atomes.length; k++)
			atomes[k] = mappingBlocToGr[atomes[k]];
		super.ajouterCycle(atomes, liaisons, nbepi);
	}
}
