/*
 * Checks that seven aromatic cycle perception variants find identical cycles on small molecules,
 * with and without antiaromatic cycles, summarised as "atoms/electrons". Molecules come from data/
 * or are written as molfiles from short descriptions into a temporary folder. tailles runs every
 * variant, asserts that all agree, then returns the first one's list. The coronene tests also
 * check that the variants differ in their nb_test counts, and that a search not asked for all
 * cycles still marks all 30 bonds.
 */
package lanmenix.perception.molecular;

import lanmenix.Molecules;
import lanmenix.graph.Bloc;
import lanmenix.graph.molecular.UMolGraph;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AromaticTest {

	@TempDir
	File dossier;

	/** les sept variantes, dans l'ordre de Tester */
	static List<Aromatic> variantes(UMolGraph gr, boolean tous, boolean anti) {
		// Each variant gets the same graph and the same two flags, tous and anti.
		return List.of(new AromaticAlgoPath(gr, tous, anti), new AromaticAlgoPathII(gr, tous, anti),
				new AromaticAlgoPathII_tout(gr, tous, anti), new AromaticAlgoPathIII(gr, tous, anti),
				new AromaticAlgoNode(gr, tous, anti), new AromaticAlgoNode_chMin(gr, tous, anti),
				new AromaticAlgoNode_nbVois(gr, tous, anti));
	}

	/** les cycles trouves, chacun "electrons:atomes:liaisons", tries */
	static List<String> cycles(Aromatic algo) {
		// nb_instances is static, so it is reset to 0 before each run.
		AromaticPathOLD.nb_instances = 0;
		algo.execute(null);
		List<String> res = new ArrayList<String>();
		for (Bloc b : algo.getResult())
			res.add(b.type + ":" + new TreeSet<Integer>(b.tops) + ":" + new TreeSet<Integer>(b.edges));
		res.sort(null);
		return res;
	}

	/** chaque variante trouve les memes cycles ; rend leurs "atomes/electrons", tries */
	static List<String> tailles(UMolGraph gr, boolean anti) {
		List<String> attendus = null;
		for (Aromatic algo : variantes(gr, true, anti)) {
			List<String> trouves = cycles(algo);
			if (attendus == null)
				attendus = trouves;
			// The first variant's list serves as the reference for the six others.
			assertEquals(attendus, trouves, algo.getClass().getSimpleName() + " sur " + gr.getFilename());
		}
		List<String> res = new ArrayList<String>();
		for (String c : attendus)
			res.add(c.split(":")[1].split(",").length + "/" + c.split(":")[0]);
		res.sort(null);
		return res;
	}

	void verifier(UMolGraph gr, String aromatiques, String avecAntiaromatiques) {
		// The first check leaves out antiaromatic cycles; the second includes them.
		assertEquals(aromatiques, String.join(" ", tailles(gr, false)), gr.getFilename());
		assertEquals(avecAntiaromatiques, String.join(" ", tailles(gr, true)), gr.getFilename() + " avec antiaromatiques");
	}

	void verifier(String nom, String atomes, String liaisons, String aromatiques, String avecAntiaromatiques) throws Exception {
		verifier(Molecules.ecrire(dossier, nom, atomes, liaisons), aromatiques, avecAntiaromatiques);
	}

	@Test
	void echantillonsDeData() throws Exception {
		verifier(Molecules.lire("benzene.mol"), "6/6", "6/6");
		verifier(Molecules.lire("naphthalene.mol"), "6/6 6/6", "6/6 6/6");
		verifier(Molecules.lire("indole.mol"), "5/6 6/6", "5/6 6/6");
		// Pentalene has an 8-electron perimeter, so it appears only once antiaromatic cycles are
		// allowed.
		verifier(Molecules.lire("pentalene.mol"), "", "8/8");
		verifier(Molecules.lire("tropylium_bromide.mol"), "7/6", "7/6");
		verifier(Molecules.lire("pyrrole.rsa"), "5/6", "5/6");
	}

	@Test
	void classesDesAtomesEtRegleDeHuckel() throws Exception {
		// L : O, C-
		verifier("furane", "O C C C C", "1-2 2=3 3-4 4=5 5-1", "5/6", "5/6");
		verifier("cyclopentadienure", "C- C C C C", "1-2 2=3 3-4 4=5 5-1", "5/6", "5/6");
		// E : double liaison C=N dans le cycle, ou C=O hors du cycle (0 electron)
		verifier("pyridine", "N C C C C C", "1=2 2-3 3=4 4-5 5=6 6-1", "6/6", "6/6");
		verifier("tropone", "C C C C C C C O", "1-2 2=3 3-4 4=5 5-6 6=7 7-1 1=8", "7/6", "7/6");
		// V : bore neutre ; L : N
		verifier("borazine", "B N B N B N", "1-2 2-3 3-4 4-5 5-6 6-1", "6/6", "6/6");
		// 4n : seulement avec les antiaromatiques
		verifier("cyclobutadiene", "C C C C", "1=2 2-3 3=4 4-1", "", "4/4");
		// atome sans classe : carbone sature
		verifier("cyclopentadiene", "C C C C C", "1-2 2=3 3-4 4=5 5-1", "", "");
		// deux doubles liaisons sur un atome : aucune classe
		verifier("deuxdoubles", "C C C C C C O", "1=2 2-3 3=4 4-5 5=6 6-1 1=7", "", "");
		// le perimetre de l'azulene, pas ses deux cycles
		verifier("azulene", "C C C C C C C C C C", "1=2 2-3 3=4 4-5 5=6 6-7 7=8 8-9 9=10 10-1 4-10", "10/10", "10/10");
		verifier("biphenyle", "C C C C C C C C C C C C",
				"1=2 2-3 3=4 4-5 5=6 6-1 7=8 8-9 9=10 10-11 11=12 12-7 1-7", "6/6 6/6", "6/6 6/6");
	}

	@Test
	void deuxLiaisonsDistinctesAuPointDeFusion() throws Exception {
		// 2-pyridone, le C=O avant le N : la liaison C-N ne se ferme pas sur elle-meme en cycle de deux atomes
		verifier("pyridone", "C N C C C C O", "1-2 2-3 3=4 4-5 5=6 6-1 1=7", "6/6", "6/6");
	}

	@Test
	void coroneneToutesLesVariantesDAccord() throws Exception {
		String[] c = Molecules.coronene();
		UMolGraph gr = Molecules.ecrire(dossier, "coronene", c[0], c[1]);
		// With all cycles asked for, eleven cycles are expected, and every variant must agree on
		// them.
		assertEquals("14/14 14/14 14/14 18/18 22/22 22/22 22/22 6/6 6/6 6/6 6/6", String.join(" ", tailles(gr, true)));
		TreeSet<Integer> tests = new TreeSet<Integer>();
		for (Aromatic algo : variantes(gr, true, true)) {
			algo.execute(null);
			tests.add(algo.nb_test);
		}
		// Out of seven variants, more than three distinct nb_test values must appear.
		assertTrue(tests.size() > 3, "les variantes ne cherchent pas de la meme facon : " + tests);
	}

	@Test
	void arretQuandToutesLesLiaisonsSontDansUnCycle() throws Exception {
		String[] c = Molecules.coronene();
		UMolGraph gr = Molecules.ecrire(dossier, "coronene", c[0], c[1]);
		// With tous false, fewer than the 11 cycles may be found, yet all 30 bonds must be marked:
		// 6 central bonds, 6 spokes and 18 rim bonds.
		for (Aromatic algo : variantes(gr, false, false)) {
			algo.execute(null);
			String nom = algo.getClass().getSimpleName();
			assertTrue(algo.getResult().size() < 11, nom + " " + algo.getResult().size());
			assertEquals(30, algo.getAromaticBonds().size(), nom);
		}
	}

	@Test
	void getAlgorithmDonneLaVersionOptimisee() throws Exception {
		// With both flags false, getAlgorithm is expected to return AromaticAlgoPathIII.
		Aromatic aro = Aromatic.getAlgorithm(Molecules.lire("naphthalene.mol"), false, false);
		assertEquals(AromaticAlgoPathIII.class, aro.getClass());
		aro.execute(null);
		assertEquals(2, aro.getResult().size());
		// Naphthalene has 11 bonds, numbered 0 to 10, and all of them must be aromatic.
		assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10), new ArrayList<Integer>(new TreeSet<Integer>(aro.getAromaticBonds())));
		assertNotEquals(0, aro.nb_test);
	}
}
