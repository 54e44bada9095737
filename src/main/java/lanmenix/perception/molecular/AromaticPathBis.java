package lanmenix.perception.molecular;

import java.util.BitSet;

/**
 * Chemin obtenu en prolongeant un chemin par son extremite 1 : il garde le second sommet du
 * chemin de depart, voisin de l'extremite 0.
 */
public class AromaticPathBis extends AromaticPathOLD {

	/** le sommet qui suit l'extremite 0 sur le chemin */
	final int secondSommet;

	public AromaticPathBis(int x0, byte type0, int x1, byte type1, BitSet atoms, int[] bonds, byte ord0, byte ord1, int ePI, int secondSommet) {
		super(x0, type0, x1, type1, atoms, bonds, ord0, ord1, ePI);
		this.secondSommet = secondSommet;
	}
}
