package lanmenix.graph.molecular;

import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;

/**
 * Holds an MDL molfile as raw text lines, so it can be written back whole or split into one
 * molfile per connected component.
 */
public class UGMDLData {
	private static final int MOLNAME_LINE = 1;
	private static final int HEADSIZE = 5;
	
	String[] heads = new String[HEADSIZE];	// retient les HEADSIZE premieres lignes
	String[] atoms;								// les sommets
	private String[][] edges;							// les arcs
	String[] tails;							// le comptoirs


	/**
	 * Bonds are kept in an upper-triangular table. Row x holds the pairs (x, y) with y > x, at
	 * column y-x-1. For nbA = 4 the rows have lengths 3, 2 and 1. nbA must be at least 1.
	 */
	void init(int nbA, int nbE) {
		atoms = new String[nbA];
		edges = new String[nbA - 1][];
		for (int num = 0; num < nbA - 1; num++)
			edges[num] = new String[nbA - num - 1];
	}


	/**
	 * The order of x and y does not matter, but they must differ, since x == y gives column -1.
	 */
	public String getEdges(int x, int y) {
		if (x < y)
			return edges[x][y - x - 1];
		else
			return edges[y][x - y - 1];
	}


	public void setEdges(int x, int y, String val) {
		if (x < y)
			edges[x][y - x - 1] = val;
		else
			edges[y][x - y - 1] = val;
	}


	/**
	 * Souvent les MDL molfiles sont des charges solvants, ou autres. On veut scinder les molecules en plusieurs parties,
	 * communement appelees les composantes (liees), et ecrire une MDL par composente, avec un terme commun "a", et eventuellement une differenciation par un
	 * nombre (identifiant_a_1).
	 * On separe les charges ioniques pour pouvoir apprecier si les elements dans une composante sont connexes
	 *
	 * @param wr le flux de sortie
	 * @param connectedCompo les sommets de chaque composante connexe
	 * @throws IOException
	 */
	public void splitAndWriteWithLF(Writer wr, int[][] connectedCompo, boolean with$MOL) throws IOException {
		// With zero or one component, the stored lines are written back unchanged.
		if (connectedCompo.length < 2) {	// inutile, autant sauver les formats AtomicType
			WriteWithLF(wr, with$MOL);
		} else {
			int nba, nbli, cc;
			for (cc = 0; cc < connectedCompo.length; cc++) {
				// A sorted copy lets binarySearch work while the caller's array keeps its order.
				int[] compo = connectedCompo[cc].clone();
				Arrays.sort(compo);
				// Maps each original atom to its 0-based index inside the component, or -1.
				// Scanning in ascending order makes numdansCompo[compo[i]] == i, which the atom
				// block relies on. compo entries must be distinct atom indices.
				int[] numdansCompo = new int[atoms.length];
				nba = 0;
				for (int i = 0; i < atoms.length; i++)
					if (Arrays.binarySearch(compo, i) >= 0)
						numdansCompo[i] = nba++;
					else
						numdansCompo[i] = -1;
				// Bonds are counted first because the count line comes before the bond block.
				nbli = 0;
				for (int i = 0; i < edges.length; i++) {
					if (numdansCompo[i] >= 0)
						for (int k = 0; k < edges[i].length; k++) {
							int j = i + k + 1;
							if ((numdansCompo[j] >= 0) && (edges[i][k] != null))
								nbli++;
						}
				}

				// on ecrit la composante, apres deux lignes a changer
				// 1- les En (MDL-Lignes d'en-tete)
				int l;
				for (l = 0; l < MOLNAME_LINE; l++) {
					if (heads[l] != null)
						if (with$MOL || !heads[l].startsWith("$MOL")) {
							wr.write(heads[l]);
							wr.write('\n');
						}
				}
				// 2- nom de la molecule avec ajout du numero de composante
				if (connectedCompo.length > 1) {
					wr.write(' ');
					// The name line gets the 1-based component number, so name "X" becomes " X_2"
					// for the second component.
					wr.write(heads[MOLNAME_LINE].trim());
					wr.write('_');
					wr.write(Integer.toString(cc + 1));
					wr.write('\n');
				} else
					wr.write(heads[MOLNAME_LINE]);
				// heads[2] and heads[3] are written here. heads[HEADSIZE - 1] is the count line, rebuilt
				// below.
				for (l = MOLNAME_LINE + 1; l < HEADSIZE - 1; l++) {
					wr.write(heads[l]);
					wr.write('\n');
				}
				// 3- ligne de comptage : nombre d'atomes et d'arcs, puis le reste de la ligne d'origine
				wr.write(formater3Droite(nba));
				wr.write(formater3Droite(nbli));
				// The first six characters (atom and bond counts) are replaced, so the line must
				// have at least six characters.
				wr.write(heads[HEADSIZE - 1].substring(6));
				wr.write('\n');
				// 3- la liste des atomes
				for (int i = 0; i < nba; i++) {
					wr.write(atoms[compo[i]]);
					wr.write('\n');
				}
				// 4- la liste des arcs
				for (int i = 0; i < edges.length; i++) {
					if (numdansCompo[i] >= 0)
						for (int k = 0; k < edges[i].length; k++) {
							int j = i + k + 1;
							if ((numdansCompo[j] >= 0) && (edges[i][k] != null)) {
								wr.write(formater3Droite(numdansCompo[i] + 1));
								wr.write(formater3Droite(numdansCompo[j] + 1));
								// The first six characters of a bond line hold its two atom
								// numbers. They are replaced by component numbers: original atoms
								// 5 and 9, being the 2nd and 3rd of the component, give "  2  3".
								wr.write(edges[i][k].substring(6) + '\n');
							}
						}
				}


				// 5- les Comptoirs et caracteristiques des atomes
				//	M 10 5  1 -    1 -    1 -    1 8
				/* straightforward: reecrire les donnees non liees a des atomes du format
				 * puis lire les lignes lisibles, et regarder si les atomes sont
				 * dans la composante. Si oui, on reecrit, un format radical ou charge
				 * ne peut etre excede 8
				 */
				final int maxi = 8;
				int nbatomstock = 0;
				String oldType = "", newType = null;
				// One slot per component atom within a run of same-type lines.
				String[] cple_atom = new String[nba];
				// The last line is left out here and must be "M  END". It is checked after the
				// loop, so on failure this component has already been partly written.
				for (int i = 0; i < tails.length - 1; i++) {
					// old types MCHG MRAD MISO
					if (tails[i].matches("M  (CHG|RAD|ISO)  [1-8].*"))
						newType = tails[i].substring(3, 6);
					else
						newType = null;
					// A pending run of CHG, RAD or ISO entries is flushed when the type changes or
					// another kind of line comes, which keeps the line order. At most maxi entries
					// go on one output line.
					if ((nbatomstock > 0) && (!oldType.equals(newType))) {
						for (int idx = 0; idx < nbatomstock; idx += maxi) {
							wr.write("M  " + oldType + "  " + Math.min(maxi, nbatomstock - idx));
							for (int z = 0; (z + idx < nbatomstock) && (z < maxi); z++)
								wr.write(cple_atom[idx + z]);
							wr.write('\n');
						}
						nbatomstock = 0;
					}
					if (newType != null) {
						// Only a single-digit entry count is read. Each entry takes 8 characters:
						// the atom number in columns 10-12 and the value in 13-16.
						int nb = Integer.parseInt(tails[i].substring(8, 9));
						for (int z = 0; z < nb; z++) {
							int ato = Integer.parseInt(tails[i].substring(10 + 8 * z, 13 + 8 * z).trim()) - 1;
							if (numdansCompo[ato] >= 0) {
								String deb = " ";
								// Right-justifies the new atom number in four characters: 7 gives
								// "   7", 42 gives "  42" and 123 gives " 123".
								if (numdansCompo[ato] + 1 < 100)
									if (numdansCompo[ato] + 1 < 10)
										deb = "   ";
									else
										deb = "  ";
								cple_atom[nbatomstock] = deb + (numdansCompo[ato] + 1)
										+ tails[i].substring(13 + 8 * z, 17 + 8 * z);
								nbatomstock++;
							}
							oldType = newType;
						}
					} else
						wr.write(tails[i] + '\n');
				}
				for (int idx = 0; idx < nbatomstock; idx += maxi) {
					wr.write("M  " + oldType + "  " + Math.min(maxi, nbatomstock - idx));
					for (int z = 0; (z + idx < nbatomstock) && (z < maxi); z++)
						wr.write(cple_atom[idx + z]);
					wr.write('\n');
				}
				if (!tails[tails.length - 1].trim().equals("M  END"))
					throw new IOException("ERROR: unsupported molecule format (M  END expected)");
				wr.write(tails[tails.length - 1] + '\n');
			}
		}
	}


	/**
	 * ecriture complete de la MDL
	 *
	 * @param wr le flux de sortie
	 * @throws IOException
	 */
	public void WriteWithLF(Writer wr, boolean with$MOL) throws IOException {
		// en tetes
		int i = 0, j;
		// Lines are written verbatim. Null header lines are skipped, and so are "$MOL" lines
		// unless with$MOL is set. Bonds come out in table order, not necessarily in the order they
		// were read.
		for (i = 0; i < heads.length; i++)	// les lignes d'en-tetes
			if (heads[i] != null)
				if (with$MOL || !heads[i].startsWith("$MOL")) {
					wr.write(heads[i]);
					wr.write('\n');
				}
		// atomes
		for (i = 0; i < atoms.length; i++) {
			wr.write(atoms[i]);
			wr.write('\n');
		}
		// arcs
		for (i = 0; i < edges.length; i++)
			for (j = 0; j < edges[i].length; j++)
				if (edges[i][j] != null) {
					wr.write(edges[i][j]);
					wr.write('\n');
				}
		// comptoirs ...
		for (i = 0; i < tails.length; i++) {
			wr.write(tails[i]);
			wr.write('\n');
		}

	}


	/**
	 * Right-justifies in width 3: 5 gives "  5" and 42 gives " 42". Values with three or more
	 * characters are returned unpadded.
	 */
	private final String formater3Droite(int val) {
		String s = Integer.toString(val);
		if (s.length() >= 3)
			return s;
		StringBuffer sb = new StringBuffer(s);
		switch (sb.length()) {
			case 1: {
				sb.insert(0, "  ");
				break;
			}
			case 2: {
				sb.insert(0, " ");
				break;
			}
		}
		return sb.toString();
	}

}
