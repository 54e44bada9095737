package lanmenix.graph.molecular;

import lanmenix.graph.Bloc;
import lanmenix.graph.FileFormatException;
import lanmenix.graph.UGraph;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * UGraph specially dedicated to molecular data.
 * Since using UGraph to represent a molecule would require to overlabel vertices and/or
 * arcs. This class handle additionnal chemical data.
 *
 */
public class UMolGraph extends UGraph {
    /**
     * One charge per vertex, indexed like the vertices. Values are the CHG_ constants or
     * MONO_RADICAL.
     */
    protected byte[] charges;

    public static final byte CHG_MINUS = -1;
    public static final byte CHG_NEUTRAL = 0;
    public static final byte CHG_PLUS = 1;
    public static final byte MONO_RADICAL = 127;

    /**
     * Codes used in .rsa files. readRSA maps them to the charge constants above and to bond orders
     * 1 to 3.
     */
    private static final int RESYN_CHG_MOINS = 0;
    private static final int RESYN_CHG_NEUTRE = 1;
    private static final int RESYN_CHG_PLUS = 2;
    private static final int RESYN_LiaisonSimple = 1;
    private static final int RESYN_LiaisonDouble = 2;
    private static final int RESYN_LiaisonTriple = 3;
    private static final int RESYN_LiaisonSimpleAro = 5;
    private static final int RESYN_LiaisonDoubleAro = 6;
    private static final int RESYN_LiaisonSimpleAvant = 7;
    private static final int RESYN_LiaisonSimpleArriere = 8;

    protected UMolGraph() {
    }


    public UMolGraph(int n, boolean labelsursommets, boolean labelsuraretes) {
        super(n, labelsursommets, labelsuraretes, false);
        charges = new byte[n];
    }

    /**
     * Builds a copy of the given graph extended with new vertices.
     *
     * @param graphToExtend the graph to copy
     * @param verticesToAdd the number of vertices to add
     */
    public UMolGraph(UMolGraph graphToExtend, int verticesToAdd) {
        super(graphToExtend, verticesToAdd);
        // The added vertices get charge 0, which is CHG_NEUTRAL.
        charges = Arrays.copyOf(graphToExtend.charges, graphToExtend.getVertexNumber() + verticesToAdd);
    }

    public UMolGraph(File f) throws IOException {
        filename = f.getName();
        absolutePath = f.getAbsolutePath();
        // Only the extension is checked, ignoring case. construction() runs only if succ is
        // non-null after reading.
        if (filename.toLowerCase().endsWith(".rsa")) {
            readRSA(f);
            if (succ != null) {
                construction();
            }
        } else
            throw new FileFormatException("Illegal file format, unable to parse input data file (.rsa expected)");

    }

    /**
     * Builds the molecular graph of a bloc.
     *
     * @param ssgr           the bloc containing the mappings
     * @param mappingGrToBloc the mapping from the graph vertices to the bloc vertices
     * @param mappingBlocToGr the mapping from the bloc vertices to the graph vertices, or null to use the bloc vertices
     */
    public UMolGraph(Bloc ssgr, int[] mappingGrToBloc, int[] mappingBlocToGr) {
        super(ssgr, mappingGrToBloc, mappingBlocToGr);
        charges = new byte[getVertexNumber()];
        // Vertex i takes the charge of source vertex mappingBlocToGr[i]. Otherwise the charges
        // follow ssgr.tops in iteration order. ssgr.mygraph must be a UMolGraph, or the cast
        // fails.
        if (mappingBlocToGr != null) { // array size already alloc
            for (int i = 0; i < getVertexNumber(); i++)
                charges[i] = ((UMolGraph) ssgr.mygraph).charges[mappingBlocToGr[i]];
        } else { // array size already alloc
            int i = 0;
            for (int x : ssgr.tops)
                charges[i++] = ((UMolGraph) ssgr.mygraph).charges[x];
        }
    }

    public UMolGraph(UMolGraph[] gr, int[][] renumGraphes, int[] renumUnion) {
        super(gr, renumGraphes, renumUnion);
        charges = new byte[getVertexNumber()];
        int ng;
        int decal = 0;
        // Charges are concatenated in array order: with graphs of 3 and 4 vertices, vertex 0 of
        // gr[1] lands at index 3. renumGraphes and renumUnion are not applied to the charges.
        for (int g = 0; g < gr.length; g++) {
            ng = gr[g].getVertexNumber();
            for (int i = 0; i < ng; i++)
                charges[i + decal] = gr[g].charges[i];
            decal += ng;
        }
    }

    /**
     * Returns neutral when no charge array exists, as after the protected no-argument constructor.
     */
    public byte getCharge(int s) {
        if (charges != null)
            return charges[s];
        else
            return 0;
    }

    public void setCharge(int s, byte ch) {
        charges[s] = ch;
    }


    // proche du parent mais considere molecule
    @Override
    protected void init_graphe_sans_arcs(int n, boolean labelsursommets, boolean labelsuraretes, boolean coorXY) {
        // Any reinitialisation resets every charge to neutral.
        super.init_graphe_sans_arcs(n, labelsursommets, labelsuraretes, coorXY);
        charges = new byte[n];
    }

    /**
     * lecture d'un fichier du format introduit par RESYN.
     *
     * @param f the file
     * @throws IOException en cas d'erreur de lecture
     */
    private void readRSA(File f) throws IOException {
        try (BufferedReader in = new BufferedReader(new FileReader(f))) {
            // Only files whose first line starts with "v3" are read. Otherwise nothing is parsed.
            if (in.readLine().startsWith("v3")) {
                // Fields must be separated by exactly one space, since repeated spaces give empty
                // tokens that fail to parse.
                String[] Tligne = in.readLine().split("\\ ");
                int nbS = Integer.parseInt(Tligne[0]);
                int nbar = Integer.parseInt(Tligne[1]);
                init_graphe_sans_arcs(nbS, true, true, true);
                int[][] futur_extremitesAretes = new int[nbar][2];
                directed = false;  // par defaut graphe non oriente
                for (int i = 0; i < nbS; i++) {
                    // Atom line fields are: index, x, y, element label, charge code, and the count
                    // of extra lines to skip. The index, not the line position, places the atom,
                    // so it must lie in 0..nbS-1.
                    String[] ligne = in.readLine().split("\\ ");
                    // NE compte pas sur l'ordre de la liste des atomes, tu te brules
                    int x = Integer.parseInt(ligne[0]);
                    vertexLabels[x] = Integer.parseInt(ligne[3]);    // non sequentiels dans le fichier, ordre !
                    coordXY[x][0] = Short.parseShort(ligne[1]);
                    coordXY[x][1] = Short.parseShort(ligne[2]);
                    byte charge = CHG_NEUTRAL;
                    // An unknown charge code leaves the atom neutral.
                    switch (Integer.parseInt(ligne[4])) {
                        case RESYN_CHG_MOINS:
                            charge = CHG_MINUS;
                            break;
                        case RESYN_CHG_NEUTRE:
                            charge = CHG_NEUTRAL;
                            break;
                        case RESYN_CHG_PLUS:
                            charge = CHG_PLUS;
                            break;
                    }
                    charges[x] = charge;
                    // on saute les lignes supplementaires de l'atome
                    for (int j = Integer.parseInt(ligne[5]); j > 0; j--)
                        in.readLine();
                }
                for (int i = 0; i < nbar; i++) {
                    StringTokenizer st = new StringTokenizer(in.readLine(), " ");
                    int dep = Integer.parseInt(st.nextToken());
                    int ar = Integer.parseInt(st.nextToken());
                    int label = Integer.parseInt(st.nextToken());
                    // Aromatic and wedge single bonds become 1, and an aromatic double bond
                    // becomes 2. Any other code is forced to 1 with a warning.
                    switch (label) {
                        case RESYN_LiaisonSimple:
                        case RESYN_LiaisonSimpleAro:
                        case RESYN_LiaisonSimpleAvant:
                        case RESYN_LiaisonSimpleArriere:
                            label = 1;
                            break;
                        case RESYN_LiaisonDouble:
                        case RESYN_LiaisonDoubleAro:
                            label = 2;
                            break;
                        case RESYN_LiaisonTriple:
                            label = 3;
                            break;
                        default:
                            System.err.println(" WARNING bond label RESYN " + label + " replaced by 1");
                            label = 1;
                    }
                    addEdge(dep, ar, label);
                    futur_extremitesAretes[i][0] = dep;
                    futur_extremitesAretes[i][1] = ar;
                }
                // edgeEnds gets one row per bond, in file order. The assertion expects nbArc to
                // count both directions of every undirected edge.
                edgeEnds = futur_extremitesAretes;
                // on peut remplacer directement this.edgeEnds mais cela force a repeter une copie de code a l'appelant apres un traitement
                assert 2 * nbar == nbArc : "nombre d'arcs incoherent " + nbar + " " + nbArc;
            }
        } catch (NumberFormatException ex) {
            // A malformed number makes the file unreadable for the caller.
            throw new FileFormatException(f.getName() + " : " + ex.getMessage());
        }
    }

    /**
     * return the degrees of a vertex while considering weighted arcs,
     * ignoring the hydrogen neighbours.
     *
     * @param n the vertex
     * @return degrees of a vertex while considering weighted arcs
     */
    public int getChemicalDegr(int n) {
        // Sum of bond orders to non-hydrogen neighbours. A carbon with a double bond to oxygen, a
        // single bond to carbon and one hydrogen gives 3. Without edge labels the result is the
        // plain degree, hydrogens included.
        int retour = 0;
        int deg = getDegr(n);
        if (isEdgeLabeled()) {
            for (int i = 0; i < deg; i++) {
                int vois = getIthNeighbour(n, i);
                if (getVertexLabel(vois) != AtomType.HYDROGEN_INDEX)
                    retour += getEdgeLabel(n, vois);
            }
        } else
            retour = deg;
        return retour;
    }


    /**
     * Appends "-" or "+". Any other charge, MONO_RADICAL included, gives "?".
     */
    public String getSymbolAndCharge(int atomNumber) {
        String symbole = AtomType.getByIndex(getVertexLabel(atomNumber)).getSymbol();
        switch (getCharge(atomNumber)) {
            case CHG_MINUS:
                return symbole + "-";
            case CHG_NEUTRAL:
                return symbole;
            case CHG_PLUS:
                return symbole + "+";
            default:
                return symbole + "?";
        }
    }


    public String getSymbol(int atomNumber) {
        return AtomType.getByIndex(getVertexLabel(atomNumber)).getSymbol();
    }

    /**
     * Adds the number of new vertices given as parameter to the vertex set.
     *
     * @param verticesToAdd The number of extra vertices to add to the vertices
     */
    @Override
    public void addVertices(int verticesToAdd) {
        super.addVertices(verticesToAdd);
        // The new trailing entries are 0, which is CHG_NEUTRAL.
        charges = Arrays.copyOf(charges, getVertexNumber() + verticesToAdd);
    }
}
