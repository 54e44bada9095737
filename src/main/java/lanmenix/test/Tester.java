/*
 * Command-line and interactive driver that compares Aromatic variants on one molecule file. main
 * reads the file path, the algorithm choice and two optional flags from the arguments, or asks for
 * a file through a chooser and picks all. It passes them to traiter_graphe, which loads the graph
 * once and runs each selected variant on that same graph in a fixed order. Each variant goes to
 * executer_algo, which resets the shared counters, times the run and prints the counters, plus the
 * sorted blocks when the result is small.
 */
package lanmenix.test;

import lanmenix.graph.Bloc;
import lanmenix.graph.molecular.UMolGraph;
import lanmenix.graph.molecular.UMolGraphISIS;
import lanmenix.perception.molecular.Aromatic;
import lanmenix.perception.molecular.AromaticAlgoNode;
import lanmenix.perception.molecular.AromaticAlgoNode_chMin;
import lanmenix.perception.molecular.AromaticAlgoNode_nbVois;
import lanmenix.perception.molecular.AromaticAlgoPath;
import lanmenix.perception.molecular.AromaticAlgoPathII;
import lanmenix.perception.molecular.AromaticAlgoPathII_tout;
import lanmenix.perception.molecular.AromaticAlgoPathIII;
import lanmenix.perception.molecular.AromaticPathOLD;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 * Runs one or all Aromatic variants on one molecule file. Arguments: file path, algorithm number
 * or "all", then optional tous_les_cycles and aussi_les_antiaromatic (both default true).
 */
public class Tester {

    /**
     * Suffixes accepted by ExtensionFilter; matching is case-sensitive, so a name ending in .MOL
     * is not accepted.
     */
    public String[] extensionsValides = {
            ".mol", // format molfile
            ".rsa",
    };

    //
    // def une classe locale pour le filtrage sur l'extension de fichier
    //
    class ExtensionFilter implements FilenameFilter {

        /**
         * The loop stops at the first suffix that ends name, so k below the array length means a
         * match: x.rsa stops at k = 1 and is accepted, while x.txt runs k up to 2 and is rejected.
         * As an inner class it reads extensionsValides of its enclosing Tester instance.
         */
        @Override
        public boolean accept(File dir, String name) {
            int k;
            for (k = 0; k < extensionsValides.length; k++) {
                if (name.endsWith(extensionsValides[k])) {
                    break;
                }
            }
            if (k < extensionsValides.length) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static void main(String[] args) {

        // --1-- choix du fichier contenant le graphe

        if (args.length < 2) {
            // With fewer than two arguments the array is replaced, so a lone file path given on
            // the command line is discarded and the chooser supplies both entries. The new array
            // has length 2, so both flags below keep their default true.
            args = new String[2];

            JFrame parent = new JFrame();
            parent.addWindowListener(new WindowAdapter() {

                // pour fermer la fenêtre du parent
                @Override
                public void windowClosing(WindowEvent wev) {
                    Window w = wev.getWindow();
                    w.setVisible(false);
                    w.dispose();
                    System.exit(0);
                }
            });

            JFileChooser choose = new JFileChooser("./data/");
            choose.setFileSelectionMode(JFileChooser.FILES_ONLY);
            choose.setDialogTitle("Choix du graphe moleculaire ");
            choose.setApproveButtonText("Choisir molecule");
            final int result = choose.showOpenDialog(parent);
            if (result == JFileChooser.APPROVE_OPTION) {
                args[0] = choose.getSelectedFile().getPath();
                // A file picked through the chooser always runs every variant.
                args[1] = "all";
                parent.dispose();
            } else {
                System.exit(0);
            }
        }

        int numalgo = -1;
        // all maps to 0, which every block in traiter_graphe accepts; any other text must parse as
        // an int, otherwise parseInt throws NumberFormatException. A number other than 1, 2, 20,
        // 3, 4, 5 or 6 matches no block and runs nothing.
        if (args[1].equals("all")) {
            numalgo = 0;
        } else {
            numalgo = Integer.parseInt(args[1]);
        }


        File fich = new File(args[0]);
        Tester td = new Tester();
        boolean tous_les_cycles = true;
        if (args.length >= 3) {
            // parseBoolean returns true only for the text true in any letter case; any other text,
            // such as yes, gives false.
            tous_les_cycles = Boolean.parseBoolean(args[2]);
        }
        boolean aussi_les_antiaromatic = true;
        if (args.length >= 4) {
            aussi_les_antiaromatic = Boolean.parseBoolean(args[3]);
        }


        td.traiter_graphe(fich, numalgo, tous_les_cycles, aussi_les_antiaromatic);
    }

    /**
     * A load failure prints the trace and returns before any variant runs; on success gr is shared
     * by every variant that follows.
     */
    final void traiter_graphe(File fichier, int num_algo,
                              boolean tous_les_cycles,
                              boolean aussi_les_antiaromatic) {
        UMolGraph gr = null;
        try {
            if (fichier.getName().endsWith(".mol")) {
                gr = new UMolGraphISIS(fichier);
            } else {
                gr = new UMolGraph(fichier);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        System.out.println("***> " + gr.getFilename() + " : ");
        System.out.flush();


        // ---- execution des differents algos

        Aromatic algo;

        //---------1------
        if (num_algo == 0 || num_algo == 1) {
            System.out.println("---1------- VERSION PATH ");
            algo = new AromaticAlgoPath(gr, tous_les_cycles, aussi_les_antiaromatic);
            executer_algo(algo);
            // Dropping the reference lets this instance be collected before the next variant is
            // built.
            algo = null;
        }

        // ---------2------
        if (num_algo == 0 || num_algo == 2) {
            System.out.println("----2------ VERSION PATH II (separe)");
            algo = new AromaticAlgoPathII(gr, tous_les_cycles, aussi_les_antiaromatic);
            executer_algo(algo);
            algo = null;
        }

        // ---------2tout------
        if (num_algo == 0 || num_algo == 20) {
            System.out.println("----2tout------ VERSION PATH II TOUT en memme temps");
            algo = new AromaticAlgoPathII_tout(gr, tous_les_cycles, aussi_les_antiaromatic);
            executer_algo(algo);
            algo = null;
        }



        // ---------3------

        if (num_algo == 0 || num_algo == 3) {
            System.out.println("----3------ VERSION OPT");
            algo = new AromaticAlgoPathIII(gr, tous_les_cycles, aussi_les_antiaromatic);
            executer_algo(algo);
            algo = null;
        }

        // ---------4------

        if (num_algo == 0 || num_algo == 4) {
            System.out.println("-----4----- VERSION NODE");
            algo = new AromaticAlgoNode(gr, tous_les_cycles, aussi_les_antiaromatic);
            executer_algo(algo);
            algo = null;
        }

        // ---------5------

        if (num_algo == 0 || num_algo == 5) {
            System.out.println("------5---- VERSION NODE chMin");
            algo = new AromaticAlgoNode_chMin(gr, tous_les_cycles, aussi_les_antiaromatic);
            executer_algo(algo);
            algo = null;
        }

        // ---------6------

        if (num_algo == 0 || num_algo == 6) {
            System.out.println("-------6--- VERSION NODE nbVois");
            algo = new AromaticAlgoNode_nbVois(gr, tous_les_cycles, aussi_les_antiaromatic);
            executer_algo(algo);
            algo = null;
        }
    }

    /**
     * met les compteurs à 0, execute l'algo, puis affiche le temps, les
     * compteurs et le nombre de cycles obtenus
     *
     * @return le temps d'execution de l'algo
     */
    final int executer_algo(Aromatic aro) {
        // The static nb_instances counter is shared by all runs, so it is reset before each one to
        // count only this execution.
        AromaticPathOLD.nb_instances = 0;
        aro.nb_test = 0;
        int tps = aro.execute(null);

        // %,d groups digits with the locale's separator, so 1234567 prints as 1,234,567 ms in an
        // English locale.
        System.out.print("  tps = " + String.format("%,d ms", tps) + "  nb_ch = "
                + String.format("%,d ", AromaticPathOLD.nb_instances));
        System.out.println("  nb tests = "
                + String.format("%,d ", aro.nb_test));

        // When getResult returns null the block printing is skipped, but the time is still
        // returned.
        if (aro.getResult() != null) {
            System.out.println(" NB cycles obtenus = "
                    + aro.getResult().size());

            // affichage des resultats
            if (aro.getResult().size() <= 20) {
                // tri des blocs
                Collections.sort(aro.getResult(), new Comparator<Bloc>() {

                    // Orders blocks by ascending type, then by the text of tops; the sort reorders
                    // the list that getResult returns.
                    @Override
                    public int compare(Bloc b1, Bloc b2) {
                        if (b1.type != b2.type) {
                            return b1.type - b2.type;
                        } else {
                            return b1.tops.toString().compareTo(b2.tops.toString());
                        }
                    }
                });

                for (Bloc b : aro.getResult()) {
                    System.out.println("    " + b);
                }
            } else {
                // Above 20 blocks only this note is printed, keeping the console output short.
                System.out.println(" --> plus de 20 blocs ! ");
            }
        }
        return tps;
    }
}
