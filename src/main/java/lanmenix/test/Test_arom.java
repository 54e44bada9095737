/*
 * Interactive check of one aromaticity algorithm on a single molecule file. lire_graphe asks for
 * the file through a chooser and loads it. main then builds an Aromatic through getAlgorithm with
 * both flags false and runs it once. It prints the cycle count, run time, nb_test counter and the
 * sorted aromatic bond numbers, and prints every block when there are 20 or fewer.
 */
package lanmenix.test;

import lanmenix.graph.Bloc;
import lanmenix.graph.molecular.UMolGraph;
import lanmenix.graph.molecular.UMolGraphISIS;
import lanmenix.perception.molecular.Aromatic;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;

import javax.swing.JFileChooser;

public class Test_arom {

    public static void main(String[] args) {


        UMolGraph gr = lire_graphe("dataTest/");
        System.out.println(" gr  " + gr.getFilename() + " : " + gr);


        Aromatic aro = Aromatic.getAlgorithm(gr, false, false);

        // nb_test is reset so the printed count covers this execute call only.
        aro.nb_test = 0;
        System.gc();
        // The int returned by execute is printed as milliseconds.
        int tps = aro.execute(null);

        System.out.println(" NB cycles obtenus = " + aro.getResult().size()
                + "   (en " + tps + " ms,   avec " + aro.nb_test + " tests)");


        // liste de toutes les ar^etes aromatiques
        LinkedList<Integer> arobonds = new LinkedList<Integer>(aro.getAromaticBonds());
        // Integers sort in ascending numeric order, so the bond list prints in the same order from
        // run to run.
        Collections.sort(arobonds);
        System.out.println(" Aretes aromatiques = " + arobonds);



        // affichage des resultats
        if (aro.getResult().size() <= 20) {
            System.out.println(" Cycles aromzatiques = ");
            for (Bloc b : aro.getResult()) {
                System.out.println("    " + b);
            }
        } else {
            System.out.println(" --> plus de 20 blocs ! ");

        }
        // Exits explicitly, since the file chooser may leave Swing threads that keep the JVM
        // running.
        System.exit(0);
    }


    /**
     * Opens a chooser in dossier and exits the program on cancel. Names ending in ".mol" are read
     * with UMolGraphISIS, any other with UMolGraph. On IOException the trace is printed and the
     * program exits.
     */
    static final UMolGraph lire_graphe(String dossier) {
        File fichierG = null;
        JFileChooser choose;


        choose = new JFileChooser(dossier);
        choose.setDialogTitle("Choix du graphe mol\u00e9culaire (.mol)");
        int result = choose.showOpenDialog(null);
        if (result == JFileChooser.APPROVE_OPTION) {
            fichierG = choose.getSelectedFile();
        } else {
            System.exit(0);
        }
        try {
            // The suffix test is case-sensitive, so only a lower-case .mol name selects the ISIS
            // reader; a name such as a.MOL goes to UMolGraph.
            if (fichierG.getName().endsWith(".mol")) {
                return new UMolGraphISIS(fichierG);
            } else {
                return new UMolGraph(fichierG);
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.exit(1);
        }
        return null;
    }
}
