package lanmenix.graph.molecular;

/**
 * Les elements chimiques, ranges par numero atomique : c'est le label des sommets d'un UMolGraph
 * (un fichier .rsa donne directement ce numero, un molfile donne le symbole).
 */
public enum AtomType {
	H, He, Li, Be, B, C, N, O, F, Ne, Na, Mg, Al, Si, P, S, Cl, Ar, K, Ca,
	Sc, Ti, V, Cr, Mn, Fe, Co, Ni, Cu, Zn, Ga, Ge, As, Se, Br, Kr, Rb, Sr, Y, Zr,
	Nb, Mo, Tc, Ru, Rh, Pd, Ag, Cd, In, Sn, Sb, Te, I, Xe, Cs, Ba, La, Ce, Pr, Nd,
	Pm, Sm, Eu, Gd, Tb, Dy, Ho, Er, Tm, Yb, Lu, Hf, Ta, W, Re, Os, Ir, Pt, Au, Hg,
	Tl, Pb, Bi, Po, At, Rn, Fr, Ra, Ac, Th, Pa, U, Np, Pu, Am, Cm, Bk, Cf, Es, Fm,
	Md, No, Lr, Rf, Db, Sg, Bh, Hs, Mt, Ds, Rg, Cn, Nh, Fl, Mc, Lv, Ts, Og;

	public static final int HYDROGEN_INDEX = 1;

	/** l'element de numero atomique index (1 pour H) */
	public static AtomType getByIndex(int index) {
		return values()[index - 1];
	}

	/** l'element de symbole donne, null s'il n'existe pas */
	public static AtomType getBySymbol(String symbole) {
		for (AtomType t : values())
			if (t.name().equals(symbole))
				return t;
		return null;
	}

	/** numero atomique */
	public int getIndex() {
		return ordinal() + 1;
	}

	public String getSymbol() {
		return name();
	}
}
