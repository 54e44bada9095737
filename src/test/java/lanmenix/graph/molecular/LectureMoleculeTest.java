/*
 * Checks how molecules are read from molfiles and RSA files, that malformed files are rejected
 * with FileFormatException, and how MDL data is written back, whole or as one molfile per
 * connected component. Test molfiles are built as text by Molecules.molfile, written into the
 * JUnit temporary folder, then read through UMolGraphISIS.
 */
package lanmenix.graph.molecular;

import lanmenix.Molecules;
import lanmenix.graph.FileFormatException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class LectureMoleculeTest {

	@TempDir
	File dossier;

	@Test
	void molfile() throws Exception {
		UMolGraph gr = Molecules.lire("tropylium_bromide.mol");
		assertEquals(8, gr.getVertexNumber());
		// Each bond is counted as two arcs, so the arc count is halved.
		assertEquals(7, gr.getArcNumber() / 2);
		assertEquals("C+", gr.getSymbolAndCharge(0));
		assertEquals("C", gr.getSymbolAndCharge(1));
		assertEquals("Br-", gr.getSymbolAndCharge(7));
		assertEquals("Br", gr.getSymbol(7));
		// liaisons numerotees dans l'ordre du fichier : 1-2 simple, 2=3 double
		assertArrayEquals(new int[] {1, 2}, gr.getEdgeEnds(1));
		assertEquals(1, gr.getEdgeLabel(0));
		assertEquals(2, gr.getEdgeLabel(1));
		// This fits a sum of bond orders: atom 1 has the single bond of edge 0 and the double bond
		// of edge 1, 1 + 2 = 3.
		assertEquals(3, gr.getChemicalDegr(1));
		assertEquals(4.0f, gr.getXY(7)[0]);
	}

	@Test
	void chargesDuBlocAtomesEtRadical() throws Exception {
		// The charges C- and N+ come from the charge codes 5 and 3 of the atom block; the added "M
		// RAD" line marks atom 3 as a radical, which is shown as "C?".
		String texte = Molecules.molfile("ions", "C- N+ C", "1-2 2-3").replace("M  END", "M  RAD  1   3   2\nM  END");
		File f = new File(dossier, "ions.mol");
		Files.writeString(f.toPath(), texte);
		UMolGraph gr = new UMolGraphISIS(f);
		assertEquals("C- N+ C?", gr.getSymbolAndCharge(0) + " " + gr.getSymbolAndCharge(1) + " " + gr.getSymbolAndCharge(2));
		assertEquals(UMolGraph.MONO_RADICAL, gr.getCharge(2));
	}

	@Test
	void fichierRSA() throws Exception {
		UMolGraph gr = Molecules.lire("pyrrole.rsa");
		assertEquals(5, gr.getVertexNumber());
		assertEquals("N C", gr.getSymbolAndCharge(0) + " " + gr.getSymbol(1));
		assertEquals(2, gr.getEdgeLabel(1, 2));
		assertEquals(2, gr.getChemicalDegr(0));
		assertEquals(3, gr.getChemicalDegr(1));
	}

	@Test
	void fichiersMalFormes() throws Exception {
		String bon = Molecules.molfile("x", "C C", "1=2");
		// The bad texts are, in order: no "M  END" line, an unknown symbol Xx, a non-numeric atom
		// number, a bond from atom 1 to itself, and a lone newline.
		for (String mauvais : new String[] {bon.replace("M  END\n", ""), bon.replace(" C   0", " Xx  0"),
				bon.replace("  2  1  0", "  a  1  0"), bon.replace("  1  2  2", "  1  1  2"), "\n"}) {
			File f = new File(dossier, "mauvais.mol");
			Files.writeString(f.toPath(), mauvais);
			assertThrows(FileFormatException.class, () -> new UMolGraphISIS(f), mauvais);
		}
		// A .mol file from data/ read by the plain UMolGraph reader must be rejected.
		assertThrows(FileFormatException.class, () -> new UMolGraph(new File(Molecules.DATA, "benzene.mol")));
	}

	/** lit un molfile ecrit */
	UMolGraphISIS relire(String texte) throws IOException {
		// The same file name is reused, so each call overwrites the previous text.
		File f = new File(dossier, "relu.mol");
		Files.writeString(f.toPath(), texte);
		return new UMolGraphISIS(f);
	}

	@Test
	void reecritureEtUnMolfileParComposante() throws Exception {
		UMolGraphISIS gr = (UMolGraphISIS) Molecules.lire("tropylium_bromide.mol");
		StringWriter tout = new StringWriter();
		gr.getMDLData().WriteWithLF(tout, true);
		// memes lignes, les liaisons dans l'ordre de la table
		String[] lignes = tout.toString().split("\n");
		String[] fichier = Files.readString(new File(Molecules.DATA, "tropylium_bromide.mol").toPath()).split("\n");
		// After sorting, line order no longer matters, but every line of the file must come back
		// the same number of times.
		Arrays.sort(lignes);
		Arrays.sort(fichier);
		assertArrayEquals(fichier, lignes);

		StringWriter wr = new StringWriter();
		gr.getMDLData().splitAndWriteWithLF(wr, gr.getConnectedComponents(), false);
		// The lookbehind split keeps "M  END\n" at the end of each molfile.
		String[] molfiles = wr.toString().split("(?<=M  END\n)");
		assertEquals(2, molfiles.length);
		// With a limit of -1, the number of pieces minus one counts the "M  CHG" lines: exactly
		// one per component, each holding only its own charge.
		assertEquals(1, molfiles[0].split("M  CHG", -1).length - 1);
		assertEquals(1, molfiles[1].split("M  CHG", -1).length - 1);
		// The first component's molfile takes the molecule title with the suffix "_1".
		assertEquals("tropylium bromide_1", molfiles[0].split("\n")[0].trim());
		UMolGraph cycle = relire(molfiles[0]);
		assertEquals(7, cycle.getVertexNumber());
		assertEquals(7, cycle.getArcNumber() / 2);
		assertEquals("C+", cycle.getSymbolAndCharge(0));
		UMolGraph bromure = relire(molfiles[1]);
		assertEquals(1, bromure.getVertexNumber());
		assertEquals("Br-", bromure.getSymbolAndCharge(0));
	}

	@Test
	void plusDeHuitChargesDansUneComposante() throws Exception {
		// neuf charges sur deux lignes, ecrites avant une autre ligne ou a la fin
		String chg = "M  CHG  8" + "   1  -1   2  -1   3  -1   4  -1   5  -1   6  -1   7  -1   8  -1\nM  CHG  1   9  -1\n";
		String rad = "M  RAD  1  10   2\n";
		// Both orders are tried: charges before the radical line, and after it.
		for (String proprietes : new String[] {chg + rad, rad + chg}) {
			UMolGraphISIS gr = relire(Molecules.molfile("ions", "C C C C C C C C C C", "1-2 2-3 3-4 4-5 5-6 6-7 7-8 8-9")
					.replace("M  END", proprietes + "M  END"));
			StringWriter wr = new StringWriter();
			gr.getMDLData().splitAndWriteWithLF(wr, gr.getConnectedComponents(), false);
			String chaine = wr.toString().split("(?<=M  END\n)")[0];
			for (String ligne : chaine.split("\n"))
				if (ligne.startsWith("M  CHG"))
					assertEquals((ligne.length() - 9) / 8, Integer.parseInt(ligne.substring(6, 9).trim()), ligne);
			UMolGraph relu = relire(chaine);
			// Atoms 1 to 9 form one chain and atom 10 stands alone, so the first component holds
			// all nine charges.
			for (int i = 0; i < 9; i++)
				assertEquals(-1, relu.getCharge(i), chaine);
		}
	}
}
