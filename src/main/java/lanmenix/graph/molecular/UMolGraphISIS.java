package lanmenix.graph.molecular;

import lanmenix.graph.FileFormatException;
import lanmenix.util.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * UMolGraph lu dans un MDL molfile V2000 (format ISIS).
 * Les lignes du fichier sont gardees dans un UGMDLData, pour reecrire la molecule entiere
 * ou une molecule par composante connexe.
 */
public class UMolGraphISIS extends UMolGraph {

    /** les lignes du molfile */
    private final UGMDLData mdl = new UGMDLData();

    public UMolGraphISIS(File f) throws IOException {
        filename = f.getName();
        absolutePath = f.getAbsolutePath();
        try (BufferedReader in = new BufferedReader(new FileReader(f))) {
            readMDL(in);
        } catch (NumberFormatException | IndexOutOfBoundsException ex) {
            throw new FileFormatException("Illegal MDL molfile " + filename + " : " + ex);
        }
        construction();
    }

    /** les lignes du molfile lu, pour le reecrire (WriteWithLF, splitAndWriteWithLF) */
    public UGMDLData getMDLData() {
        return mdl;
    }

    private String lireLigne(BufferedReader in) throws IOException {
        String ligne = in.readLine();
        if (ligne == null)
            throw new FileFormatException("Illegal MDL molfile " + filename + " : unexpected end of file (M  END expected)");
        return ligne;
    }

    /**
     * lecture d'un molfile : "$MOL" eventuel, trois lignes d'en-tete, la ligne de comptage,
     * les atomes, les liaisons, puis les proprietes jusqu'a "M  END".
     */
    private void readMDL(BufferedReader in) throws IOException {
        // heads[0] : "$MOL" ou null, heads[1..3] : en-tete, heads[4] : ligne de comptage
        String ligne = lireLigne(in);
        if (ligne.startsWith("$MOL")) {
            mdl.heads[0] = ligne;
            ligne = lireLigne(in);
        }
        mdl.heads[1] = ligne;
        mdl.heads[2] = lireLigne(in);
        mdl.heads[3] = lireLigne(in);
        ligne = mdl.heads[4] = lireLigne(in);
        String[] comptage = Util.splitByNupletAndTrim(3, ligne, 0, 6);
        int nbS = Integer.parseInt(comptage[0]);
        int nbar = Integer.parseInt(comptage[1]);
        if (nbS < 1 || ligne.contains("V3000"))
            throw new FileFormatException("Illegal MDL molfile " + filename + " : V2000 atom block expected");
        init_graphe_sans_arcs(nbS, true, true, true);
        directed = false;
        mdl.init(nbS, nbar);

        for (int i = 0; i < nbS; i++) {
            // x, y et z sur 10 caracteres, le symbole en colonnes 32-34, la charge en 37-39
            ligne = mdl.atoms[i] = lireLigne(in);
            String[] xy = Util.splitByNupletAndTrim(10, ligne, 0, 20);
            coordXY[i][0] = Float.parseFloat(xy[0]);
            coordXY[i][1] = Float.parseFloat(xy[1]);
            AtomType type = AtomType.getBySymbol(ligne.substring(31, 34).trim());
            if (type == null)
                throw new FileFormatException("Illegal MDL molfile " + filename + " : unknown atom " + ligne.substring(31, 34));
            vertexLabels[i] = type.getIndex();
            // codes MDL : 1, 2, 3 pour +3, +2, +1 ; 4 doublet radical ; 5, 6, 7 pour -1, -2, -3
            int codeCharge = Integer.parseInt(ligne.substring(36, 39).trim());
            if (codeCharge == 4)
                charges[i] = MONO_RADICAL;
            else if (codeCharge != 0)
                charges[i] = (byte) (4 - codeCharge);
        }

        int[][] futur_extremitesAretes = new int[nbar][2];
        for (int i = 0; i < nbar; i++) {
            ligne = lireLigne(in);
            String[] liaison = Util.splitByNupletAndTrim(3, ligne, 0, 9);
            int dep = Integer.parseInt(liaison[0]) - 1;
            int ar = Integer.parseInt(liaison[1]) - 1;
            int label = Integer.parseInt(liaison[2]);
            if (label < 1 || label > 3) {
                System.err.println(" WARNING bond label MDL " + label + " replaced by 1");
                label = 1;
            }
            if (!addEdge(dep, ar, label))
                throw new FileFormatException("Illegal MDL molfile " + filename + " : bond " + (dep + 1) + "-" + (ar + 1) + " repeated");
            futur_extremitesAretes[i][0] = dep;
            futur_extremitesAretes[i][1] = ar;
            mdl.setEdges(dep, ar, ligne);
        }
        // aretes numerotees dans l'ordre du fichier, comme pour readRSA
        edgeEnds = futur_extremitesAretes;

        // proprietes : M  CHG donne les charges, un doublet dans M  RAD un radical
        ArrayList<String> lignes = new ArrayList<String>();
        do {
            ligne = lireLigne(in);
            lignes.add(ligne);
            if (ligne.startsWith("M  CHG") || ligne.startsWith("M  RAD")) {
                int nb = Integer.parseInt(ligne.substring(6, 9).trim());
                String[] couples = Util.splitByNupletAndTrim(4, ligne, 9, 8 * nb);
                for (int k = 0; k < couples.length; k += 2) {
                    int x = Integer.parseInt(couples[k]) - 1;
                    int val = Integer.parseInt(couples[k + 1]);
                    if (ligne.startsWith("M  CHG"))
                        charges[x] = (byte) val;
                    else if (val == 2)
                        charges[x] = MONO_RADICAL;
                }
            }
        } while (!ligne.startsWith("M  END"));
        mdl.tails = lignes.toArray(new String[0]);
    }
}
