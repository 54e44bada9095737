package lanmenix.perception.molecular;

import java.util.BitSet;

/**
 * Chemin de la recherche des cycles aromatiques : ses deux extremites et leur classe, l'ordre de
 * la liaison du chemin a chaque extremite, ses atomes, ses liaisons et ses electrons pi.
 * Un chemin initial est une liaison dont les deux atomes ont une classe.
 */
public class AromaticPathOLD {

	/** nombre de chemins construits */
	public static int nb_instances = 0;

	private final int[] extrem = new int[2];

	/** classe (Aromatic.TYPE_...) de chaque extremite */
	final byte[] type_extrem = new byte[2];

	/** ordre de la liaison du chemin a chaque extremite */
	final byte[] ord = new byte[2];

	/** electrons pi : 2 par double liaison, 2 par atome de type L, extremites comprises */
	final int ePI;

	private final BitSet atoms;
	private final int[] bonds;

	/** chemin initial : la liaison de x a y */
	public AromaticPathOLD(int x, byte type_x, int y, byte type_y, int liaison, byte ordre) {
		this(x, type_x, y, type_y, paire(x, y), new int[] {liaison}, ordre, ordre,
				(ordre == 2 ? 2 : 0) + Aromatic.electrons(type_x) + Aromatic.electrons(type_y));
	}

	public AromaticPathOLD(int x0, byte type0, int x1, byte type1, BitSet atoms, int[] bonds, byte ord0, byte ord1, int ePI) {
		nb_instances++;
		extrem[0] = x0;
		extrem[1] = x1;
		type_extrem[0] = type0;
		type_extrem[1] = type1;
		ord[0] = ord0;
		ord[1] = ord1;
		this.atoms = atoms;
		this.bonds = bonds;
		this.ePI = ePI;
	}

	private static BitSet paire(int x, int y) {
		BitSet bs = new BitSet();
		bs.set(x);
		bs.set(y);
		return bs;
	}

	public int getEnd(int i) {
		return extrem[i];
	}

	public BitSet getAtoms() {
		return atoms;
	}

	public int[] getBonds() {
		return bonds;
	}

	/** nombre de liaisons */
	public int length() {
		return bonds.length;
	}

	/** echange les deux extremites */
	public void reverse() {
		int x = extrem[0];
		extrem[0] = extrem[1];
		extrem[1] = x;
		byte t = type_extrem[0];
		type_extrem[0] = type_extrem[1];
		type_extrem[1] = t;
		t = ord[0];
		ord[0] = ord[1];
		ord[1] = t;
	}

	/**
	 * vrai si l'extremite i de ce chemin, jointe a l'extremite j de autre, respecte la regle de sa
	 * classe : les deux liaisons qui s'y rejoignent, distinctes, sont ord[i] et autre.ord[j]
	 */
	public boolean compatible(int i, AromaticPathOLD autre, int j) {
		return autre != this && Aromatic.compatible(type_extrem[i], ord[i], autre.ord[j]);
	}
}
