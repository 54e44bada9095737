/*
 * Runs the command-line programs Tester, TesterDir and Test_cy_elem and checks their printed text
 * or their CSV file. Before each test System.out and System.err are redirected into in-memory
 * buffers, and after it the saved streams are put back, so that the assertions can read what the
 * programs printed.
 */
package lanmenix.test;

import lanmenix.Molecules;
import lanmenix.graph.Bloc;
import lanmenix.graph.molecular.UMolGraph;
import lanmenix.perception.ElementaryCyclesNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ProgrammesTest {

	@TempDir
	File dossier;

	/**
	 * The original streams are kept so that rendre can put them back after each test.
	 */
	private final PrintStream out = System.out, err = System.err;
	private final ByteArrayOutputStream sortie = new ByteArrayOutputStream(), erreurs = new ByteArrayOutputStream();

	@BeforeEach
	void capturer() {
		// Autoflush is on, so text printed by the programs reaches the buffers at once.
		System.setOut(new PrintStream(sortie, true));
		System.setErr(new PrintStream(erreurs, true));
	}

	@AfterEach
	void rendre() {
		System.setOut(out);
		System.setErr(err);
	}

	@Test
	void testerToutesLesVariantes() {
		Tester.main(new String[] {"data/naphthalene.mol", "all", "true", "false"});
		String texte = sortie.toString();
		// With "all", each of the seven variants prints one "VERSION" line and finds 2 cycles.
		assertEquals(7, texte.split("VERSION").length - 1, texte);
		assertEquals(7, texte.split("NB cycles obtenus = 2\n").length - 1, texte);
		// les memes cycles (atomes et electrons) pour chaque variante
		Matcher m = Pattern.compile("Bloc_(\\d+\\[[\\d ]+\\])").matcher(texte);
		List<String> cycles = new ArrayList<String>();
		while (m.find())
			cycles.add(m.group(1));
		assertEquals(14, cycles.size());
		// 14 blocks are 7 variants × 2 cycles; i % 2 compares each later pair with the first pair.
		for (int i = 2; i < 14; i++)
			assertEquals(cycles.get(i % 2), cycles.get(i));
		assertEquals("6[9 4 3 2 1 0 ] 6[9 8 7 6 5 4 ]", cycles.get(0) + " " + cycles.get(1));

		sortie.reset();
		Tester.main(new String[] {"data/naphthalene.mol", "7"});
		// With "7", only the header line for the file is expected.
		assertEquals("***> naphthalene.mol : \n", sortie.toString());
	}

	@Test
	void testerDir() throws Exception {
		File rep = new File(dossier, "rep");
		rep.mkdir();
		for (String nom : new String[] {"indole.mol", "pyrrole.rsa"})
			Files.copy(new File(Molecules.DATA, nom).toPath(), new File(rep, nom).toPath());
		// Neither the text file nor the unreadable molfile may add a line: header, indole and
		// pyrrole make 3.
		Files.writeString(new File(rep, "lisezmoi.txt").toPath(), "pas une molecule");
		// un molfile illisible n'a pas de ligne (ni celle du fichier precedent)
		Files.writeString(new File(rep, "mauvais.mol").toPath(), "pas une molecule");
		File resultats = new File(dossier, "r.csv");
		new TesterDir().testerRep(rep, resultats);

		List<String> lignes = Files.readAllLines(resultats.toPath());
		assertEquals(3, lignes.size());
		assertTrue(lignes.get(0).startsWith("FileG; nG; mG;"));
		String[] indole = lignes.get(1).split(";");
		// 27 fields are the file name, n, m, then 6 groups of 4; the first field of each group,
		// indole[3 + 4v], must be 2.
		assertEquals(27, indole.length);
		assertEquals("indole.mol 9 10", indole[0] + " " + indole[1] + " " + indole[2]);
		for (int v = 0; v < 6; v++)
			assertEquals("2", indole[3 + 4 * v], lignes.get(1));
		assertEquals(27, lignes.get(2).split(";").length);
		assertTrue(lignes.get(2).startsWith("pyrrole.rsa;5;5;1;"));

		File vide = new File(dossier, "vide");
		vide.mkdir();
		// For an empty folder an error message is printed, and the same results file grows to 4
		// lines instead of being replaced.
		new TesterDir().testerRep(vide, resultats);
		assertTrue(erreurs.toString().contains("Aucun fichier lisible dans " + vide.getAbsolutePath()));
		assertEquals(4, Files.readAllLines(resultats.toPath()).size());
	}

	/** nombres d'aretes des cycles elementaires, dans l'ordre de Test_cy_elem */
	static String cyclesElementaires(UMolGraph gr) {
		ElementaryCyclesNode algo = new ElementaryCyclesNode(gr);
		Test_cy_elem.executer_algo(algo);
		StringBuilder tailles = new StringBuilder();
		for (Bloc b : algo.getResult())
			tailles.append(b.type).append(b.edges.size() == b.type && b.tops.size() == b.type ? " " : "? ");
		return tailles.toString().trim();
	}

	@Test
	void cyclesElementaires() throws Exception {
		// Naphthalene gives its two rings plus the 10-bond perimeter.
		assertEquals("6 6 10", cyclesElementaires(Molecules.lire("naphthalene.mol")));
		assertTrue(sortie.toString().contains("NB cycles obtenus = 3"));
		assertEquals("6 6", cyclesElementaires(Molecules.ecrire(dossier, "biphenyle", "C C C C C C C C C C C C",
				"1=2 2-3 3=4 4-5 5=6 6-1 7=8 8-9 9=10 10-11 11=12 12-7 1-7")));
	}
}
