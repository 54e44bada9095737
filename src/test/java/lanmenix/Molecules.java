package lanmenix;

import lanmenix.graph.molecular.UMolGraph;
import lanmenix.graph.molecular.UMolGraphISIS;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** molecules des tests : fichiers de data/, ou molfiles ecrits d'apres une description courte */
public final class Molecules {

	public static final File DATA = new File("data");

	/** lit un fichier de data/ comme les programmes : .mol par UMolGraphISIS, sinon UMolGraph */
	public static UMolGraph lire(String nom) throws IOException {
		File f = new File(DATA, nom);
		return nom.endsWith(".mol") ? new UMolGraphISIS(f) : new UMolGraph(f);
	}

	/**
	 * ecrit dans dossier le molfile decrit puis le lit
	 * @param atomes symboles separes par des espaces, suivis de + ou - pour une charge : "C- C C C C"
	 * @param liaisons numeros d'atomes (a partir de 1) lies par -, = ou # : "1-2 2=3"
	 */
	public static UMolGraphISIS ecrire(File dossier, String nom, String atomes, String liaisons) throws IOException {
		File f = new File(dossier, nom + ".mol");
		Files.writeString(f.toPath(), molfile(nom, atomes, liaisons));
		return new UMolGraphISIS(f);
	}

	public static String molfile(String nom, String atomes, String liaisons) {
		String[] at = atomes.split(" ");
		String[] li = liaisons.split(" ");
		StringBuilder sb = new StringBuilder(nom + "\n  test\n\n");
		sb.append(String.format("%3d%3d  0  0  0  0  0  0  0  0999 V2000\n", at.length, li.length));
		for (String a : at) {
			int code = a.endsWith("+") ? 3 : a.endsWith("-") ? 5 : 0;
			sb.append(String.format("    0.0000    0.0000    0.0000 %-3s 0%3d  0  0  0  0  0  0  0  0  0  0\n",
					a.replaceAll("[+-]$", ""), code));
		}
		for (String l : li) {
			String[] ab = l.split("[-=#]");
			int ordre = l.contains("=") ? 2 : l.contains("#") ? 3 : 1;
			sb.append(String.format("%3s%3s%3d  0  0  0  0\n", ab[0], ab[1], ordre));
		}
		return sb.append("M  END\n").toString();
	}

	/** le coronene : cycle central 1-6, rayons 7-12, pourtour de 18 atomes ; doubles liaisons alternees */
	public static String[] coronene() {
		StringBuilder liaisons = new StringBuilder();
		for (int i = 0; i < 6; i++)
			liaisons.append(" ").append(i + 1).append(i % 2 == 0 ? "=" : "-").append((i + 1) % 6 + 1)
					.append(" ").append(i + 1).append("-").append(i + 7);
		int[] pourtour = new int[18];
		for (int i = 0; i < 6; i++) {
			pourtour[3 * i] = i + 7;
			pourtour[3 * i + 1] = 2 * i + 13;
			pourtour[3 * i + 2] = 2 * i + 14;
		}
		for (int k = 0; k < 18; k++)
			liaisons.append(" ").append(pourtour[k]).append(k % 2 == 0 ? "=" : "-").append(pourtour[(k + 1) % 18]);
		return new String[] {"C" + " C".repeat(23), liaisons.substring(1)};
	}
}
