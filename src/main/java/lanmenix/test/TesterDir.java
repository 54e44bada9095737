/*
 * Batch benchmark that runs six Aromatic variants on every molecule file of a directory. It
 * appends one semicolon-separated row per file to a results file. main takes the directory and
 * results paths from the arguments or from two chooser dialogs. testerRep opens the results file
 * in append mode, writes a header, then loads each accepted file in name order and passes the
 * graph to traiter_graphe. traiter_graphe starts the row with the file name and sizes, calls
 * executer_algo for each variant in header order so each call appends its four values, and then
 * ends the row.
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
import lanmenix.perception.molecular.AromaticAlgoPathIII;
import lanmenix.perception.molecular.AromaticPathOLD;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

public class TesterDir {

    /**
     * Suffixes accepted by ExtensionFilter, which testerRep uses to choose which directory entries
     * to load.
     */
    public String[] extensionsValides = {
            ".mol", // format molfile
            ".rsa"
    };

    //
    // def une classe locale pour le filtrage
    //
    class ExtensionFilter implements FilenameFilter {

        /**
         * Returns true when name ends with one of extensionsValides, since k stays below the array
         * length only on a match. For example, b.mol stops at k = 0, while b.sdf ends with k = 2
         * and is rejected.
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

        // Fewer than two arguments means both paths come from dialogs; any single argument given
        // on the command line is discarded.
        if (args.length < 2) {
            args = new String[2];
            // choix du répertoire contenant les fichiers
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
            // The same chooser is reused: first in directory mode for the input folder, then
            // switched to file mode for the results file.
            choose.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            choose.setDialogTitle("Choix du r\ufffdpertoire contant les fichiers ");
            choose.setApproveButtonText("Choisir le r\ufffdpertoire");
            int result = choose.showOpenDialog(parent);
            if (result == JFileChooser.APPROVE_OPTION) {
                args[0] = choose.getSelectedFile().getPath();
            } else {
                System.exit(0);
            }
            // choix du fichier de sortie
            choose.setDialogTitle("Choix du fichier de resultats ");
            choose.setApproveButtonText("Choisir le fichier de r\ufffdsultats");
            choose.setFileSelectionMode(JFileChooser.FILES_ONLY);
            result = choose.showOpenDialog(parent);
            if (result == JFileChooser.APPROVE_OPTION) {
                args[1] = choose.getSelectedFile().getPath();
                parent.dispose();
            } else {
                System.exit(0);
            }

        }

        File repertoire = new File(args[0]);
        File sortie = new File(args[1]);

        TesterDir td = new TesterDir();
        td.testerRep(repertoire, sortie);
    }

    public void testerRep(File frepertoire, File fsortie) {

        // --------------- création et titrage du fichier de résultats

        PrintStream sortie = null;
        try {
            // Appending keeps earlier results, so each run adds its own header line before its
            // rows; FileOutputStream creates the file when it does not exist.
            sortie = new PrintStream(new FileOutputStream(fsortie, true)); // append=true
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // The header has three graph columns, then four columns (cycle count, time, nb_instances,
        // nb_test) per variant in the order Path, PathII, Opt, Node, NodeCMin, NodeVois. That
        // order matches the calls in traiter_graphe, giving 27 columns in all.
        sortie.print("FileG; nG; mG;");
        sortie.print("nbCycles; tpsP; nbChP; nbTestP;");
        sortie.print("nbCyclesII; tpsII; nbChII; nbTestII;");
        sortie.print("nbCyclesOpt; tpsOpt; nbChOpt; nbTestOpt;");
        sortie.print("nbCyclesNode; tps_Node; nbCh_Node; nbTest_Node;");
        sortie.print("nbCyclesNodeCMin; tps_NodeCMin; nbCh_NodeCMin; nbTest_NodeCMin;");
        sortie.println("nbCyclesNodeVois; tps_NodeVois; nbCh_NodeVois; nbTest_NodeVois");

        // filtre selon extension des fichiers
        FilenameFilter filtre = new ExtensionFilter();

        // recup liste des noms des fichiers exploitable par cet algo
        String[] noms = frepertoire.list(filtre);

        // An empty or missing directory is only reported; the header has already been written.
        if (noms == null || noms.length == 0) {
            System.err.println("Aucun fichier lisible dans " + frepertoire.getAbsolutePath());
            noms = new String[0];
        }
        // Sorting by name keeps the row order the same between runs on the same directory.
        Arrays.sort(noms);

        // ---------- création des graphes ----------------

        UMolGraph gr = null;
        for (String lenom : noms) {
            // list returns bare names, so the full path is rebuilt from the directory path and the
            // separator.
            File fichier = new File(frepertoire.getPath() + File.separatorChar + lenom);
            try {
                if (lenom.endsWith(".mol")) {
                    gr = new UMolGraphISIS(fichier);
                } else {
                    gr = new UMolGraph(fichier);
                }
            } catch (IOException e) {
                // un fichier illisible n'a pas de ligne
                e.printStackTrace();
                continue;
            }
            // The same PrintStream receives every row and is closed once after the loop.
            traiter_graphe(gr, sortie);
        }
        sortie.close();


    }

    final void traiter_graphe(UMolGraph gr, PrintStream sortie) {


        MemoryMXBean memoryBean = ManagementFactory.getMemoryMXBean();
        System.out.println(memoryBean.getHeapMemoryUsage());      // pour voir la memoire disponible

        // mG is getArcNumber halved by integer division, so 12 arcs give 6 and 13 would also give
        // 6. The flush writes the start of the row to the file before the long runs begin.
        sortie.print(gr.getFilename() + ";" + gr.getVertexNumber() + ";" + gr.getArcNumber() / 2);
        sortie.flush();

        System.out.println("***> " + gr.getFilename() + " : ");
        System.out.flush();

        // ---- execution des differents algos
        Aromatic algo;


        System.out.println("---------- VERSION PATH ");
        // Every variant here gets true for both constructor flags.
        algo = new AromaticAlgoPath(gr, true, true);
        executer_algo(algo, sortie);
        algo = null;


        System.out.println("---------- VERSION PATH II");
        algo = new AromaticAlgoPathII(gr, true, true);
        executer_algo(algo, sortie);
        algo = null;

        System.out.println("----------- VERSION OPT");
        algo = new AromaticAlgoPathIII(gr, true, true);
        executer_algo(algo, sortie);
        algo = null;

        System.out.println("---------- VERSION NODE");
        algo = new AromaticAlgoNode(gr, true, true);
        executer_algo(algo, sortie);
        algo = null;

        System.out.println("---------- VERSION NODE chMin");
        algo = new AromaticAlgoNode_chMin(gr, true, true);
        executer_algo(algo, sortie);
        algo = null;

        System.out.println("---------- VERSION NODE nbVois");
        algo = new AromaticAlgoNode_nbVois(gr, true, true);
        executer_algo(algo, sortie);
        algo = null;

        // Ends the row after the six groups of four values.
        sortie.println();
        sortie.flush();
        System.out.println("******************");
    }

    /**
     * met les compteurs à 0, execute l'algo, ecrit le nombre de cycles, le
     * temps et les compteurs dans sortie, puis affiche le nombre de cycles
     * obtenus
     *
     * @return le temps d'execution de l'algo
     */
    final int executer_algo(Aromatic aro, PrintStream sortie) {
        // The static nb_instances counter is reset so the written value counts this run only.
        AromaticPathOLD.nb_instances = 0;
        aro.nb_test = 0;
        // A collection is requested before timing, so less garbage from earlier variants is left
        // during this run.
        System.gc();
        int tps = aro.execute(null);

        // The four values are appended as ;count;time;nb_instances;nb_test, for example
        // ;5;12;0;340, continuing the row begun in traiter_graphe.
        int nb = aro.getResult().size();
        sortie.print(";" + nb);
        sortie.print(";" + tps);
        sortie.print(";" + AromaticPathOLD.nb_instances);
        sortie.print(";" + aro.nb_test);

        if (aro.getResult() != null) {
            System.out.println(" NB cycles obtenus = "
                    + aro.getResult().size());

            // affichage des resultats
            if (aro.getResult().size() <= 20) {
                // tri des blocs
                Collections.sort(aro.getResult(), new Comparator<Bloc>() {

                    // Orders blocks by ascending type, then by the text of tops, reordering the
                    // list getResult returns before it is printed.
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
                // Above 20 blocks only this note reaches the console, while the row in the results
                // file is already complete.
                System.out.println(" --> plus de 20 blocs ! ");
            }
        }
        return tps;
    }
}
