package lanmenix.perception.molecular;

import lanmenix.graph.Bloc;
import lanmenix.graph.molecular.UMolGraph;

import java.util.BitSet;
import java.util.HashSet;
import java.util.LinkedList;

/**
 * (ansatz 1 seul) version chemins simple : chaque chemin initial est prolonge par ses deux
 * extremites, puis chaque chemin obtenu par son extremite 1, par un chemin initial qui n'a en commun
 * avec lui que le point de fusion ; une fermeture sur l'autre extremite donne un cycle, ajoute s'il
 * n'a pas deja ete trouve (memes liaisons).
 * @see AromaticAlgoPathII pour l'ordre (ansatz 2) qui evite les doublons
 */
public class AromaticAlgoPath extends AromaticAlgo {

	LinkedList<AromaticPathOLD> fifoPath = new LinkedList<AromaticPathOLD>();

	/** liaisons des cycles deja trouves */
	HashSet<BitSet> cyclesTrouves = new HashSet<BitSet>();

	public AromaticAlgoPath(UMolGraph graph, boolean enumerer_tous_les_cycles, boolean enumerer_aussi_les_antiaromatic) {
		super(graph, enumerer_tous_les_cycles, enumerer_aussi_les_antiaromatic);
	}

	public AromaticAlgoPath(UMolGraph graph) {
		super(graph);
	}

	protected final void chercherArom(Bloc c2c) {
		fifoPath.clear();
		cyclesTrouves.clear();
		for (int sommet : construire_chemins_initiaux(c2c))
			for (AromaticPathOLD ch : cheminsSommets[sommet])
				if (ch.getEnd(0) == sommet)
					fifoPath.addLast(ch);

		while ((enumerer_tous_les_cycles || !aretesAtraiter.isEmpty()) && !fifoPath.isEmpty()) {
			AromaticPathOLD ch = fifoPath.removeFirst();
			if (ch.length() == 1)
				extend_path(ch, 0);
			extend_path(ch, 1);
		}
	}

	/** prolonge chemin par son extremite bout, l'autre extremite restant celle du chemin */
	protected final void extend_path(AromaticPathOLD chemin, int bout) {
		final int fixe = 1 - bout;
		final int som0 = chemin.getEnd(fixe);
		final int som1 = chemin.getEnd(bout);

		for (AromaticPathOLD ch0 : cheminsSommets[som1]) {
			nb_test++;
			final int idx_0 = ch0.getEnd(0) == som1 ? 0 : 1;
			if (!chemin.compatible(bout, ch0, idx_0))
				continue;
			final BitSet bs = (BitSet) chemin.getAtoms().clone();
			bs.or(ch0.getAtoms());
			// atomes communs : 1, le point de fusion ; 2, le chemin se ferme s'il rejoint som0
			final int nbcom = ch0.getAtoms().cardinality() + chemin.getAtoms().cardinality() - bs.cardinality();
			final int x1 = ch0.getEnd(1 - idx_0);
			// le point de fusion est compte dans les deux chemins
			int nbepi = ch0.ePI + chemin.ePI - Aromatic.electrons(chemin.type_extrem[bout]);
			final int elementschemin[] = new int[ch0.length() + chemin.length()];
			System.arraycopy(ch0.getBonds(), 0, elementschemin, 0, ch0.length());
			System.arraycopy(chemin.getBonds(), 0, elementschemin, ch0.length(), chemin.length());

			if (nbcom == 1) {
				fifoPath.addLast(new AromaticPathOLD(som0, chemin.type_extrem[fixe], x1, ch0.type_extrem[1 - idx_0], bs,
						elementschemin, chemin.ord[fixe], ch0.ord[1 - idx_0], nbepi));
			} else if (nbcom == 2 && x1 == som0 && chemin.compatible(fixe, ch0, 1 - idx_0)) {
				nbepi -= Aromatic.electrons(chemin.type_extrem[fixe]);
				final BitSet liaisons = new BitSet();
				for (int liaison : elementschemin)
					liaisons.set(liaison);
				if (garder(nbepi) && cyclesTrouves.add(liaisons)) {
					for (int liaison : elementschemin)
						aretesAtraiter.remove(Integer.valueOf(liaison));
					result.add(new Bloc(getGraph(), decroissant(bs.stream().toArray()), elementschemin, nbepi, this));
				}
			}
		}
	}
}
