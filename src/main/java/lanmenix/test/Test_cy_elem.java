/*
 * Runs the elementary-cycle perception ElementaryCyclesNode on one molecule file picked through a
 * Swing chooser and prints its blocks. main shows a parent frame and loads the file with the ISIS
 * reader for .mol names or with UMolGraph otherwise. It then hands the algorithm to executer_algo,
 * which runs it and prints the count, plus the blocks in sorted order when there are 20 or fewer.
 * main finally prints the time and the static AromaticPathOLD.nb_instances counter.
 */
package lanmenix.test;

import lanmenix.graph.Bloc;
import lanmenix.graph.molecular.UMolGraph;
import lanmenix.graph.molecular.UMolGraphISIS;
import lanmenix.perception.BlocPerception;
import lanmenix.perception.ElementaryCyclesNode;
import lanmenix.perception.molecular.Aromatic;
import lanmenix.perception.molecular.AromaticPathOLD;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

public class Test_cy_elem {

    public static void main(String[] args) {

        // --1-- choix du fichier contenant le graphe
        File fichierG = null;
        UMolGraph gr = null;

        // The frame is shown so the chooser has a visible owner; closing it ends the program.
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
        parent.setVisible(true);

        JFileChooser choose = new JFileChooser("data/");
        choose.setDialogTitle("Choix du graphe mol\ufffdculaire (.mol)");
        int result = choose.showOpenDialog(parent);
        if (result == JFileChooser.APPROVE_OPTION) {
            fichierG = choose.getSelectedFile();
            parent.setVisible(false);
        } else {
            System.exit(0);
        }


        //lire le graphe
        try {
            if (fichierG.getName().endsWith(".mol")) {
                gr = new UMolGraphISIS(fichierG);
            } else {
                gr = new UMolGraph(fichierG);
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.exit(1);
        }


        System.out.println("file " + fichierG.getName() + "\n gr : " + gr);


        // ---- execution de l'algo

        BlocPerception algelem;
        int temps = 0;


        System.out.println("************* CYCLES ELEM ");

        algelem = new ElementaryCyclesNode(gr);

        // A collection is requested before the timed call, so less garbage from loading the file
        // remains during it.
        System.gc();

        temps = executer_algo(algelem);
        // nb_instances is reset by executer_algo only when the algorithm is an Aromatic, so
        // otherwise this prints whatever value it already held.
        System.out.println("  tps=" + temps + "  nb_ch=" + AromaticPathOLD.nb_instances);
        algelem = null;



        // ---- terminé
        System.exit(0);
    }

    /**
     * met les compteurs à 0 si l'algo est aromatique, execute l'algo, puis
     * affiche le nombre de cycles obtenus
     *
     * @return le temps d'execution de l'algo
     */
    static final int executer_algo(BlocPerception aro) {
        // Counters are reset only for Aromatic instances, because nb_test is read through the
        // Aromatic type.
        if (aro instanceof Aromatic) {
            AromaticPathOLD.nb_instances = 0;
            ((Aromatic) aro).nb_test = 0;
        }
        int tps = aro.execute(null);


        System.out.println(" NB cycles obtenus = " + aro.getResult().size());


        // affichage des resultats
        if (aro.getResult().size() <= 20) {
            // tri des blocs
            Collections.sort(aro.getResult(), new Comparator<Bloc>() {

                @Override
                public int compare(Bloc b1, Bloc b2) {
                    if (b1.type != b2.type) {
                        // The subtraction gives the sign; types 1 and 3 give -2, so the type-1
                        // block comes first.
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
            System.out.println(" --> plus de 20 blocs ! ");

        }
        return tps;
    }
}
