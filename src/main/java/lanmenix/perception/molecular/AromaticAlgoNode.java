package lanmenix.perception.molecular;

import lanmenix.graph.Bloc;
import lanmenix.graph.molecular.UMolGraph;
import lanmenix.util.IntBoundedStack;

/**
 * Version sommets : les cycles croissent atome par atome, comme dans ElementaryCyclesNode. Pour
 * chaque atome de depart s, dans la partie du bloc formee des atomes >= s qui passe par s, les
 * chemins partant de s sont prolonges en profondeur d'abord ; la regle d'un atome est verifiee des
 * que ses deux liaisons du chemin sont connues, celle de s et le nombre d'electrons a la fermeture.
 * nb_test compte les prolongements essayes.
 */
public class AromaticAlgoNode extends Aromatic {

	/** graphe ou l'on cherche (la molecule, ou un bloc renumerote) et classes de ses atomes */
	protected UMolGraph graphe;
	protected byte[] classesGraphe;

	/** sommets et aretes du chemin en construction */
	private IntBoundedStack sommets, aretes;
	protected boolean[] surChemin;

	public AromaticAlgoNode(UMolGraph graph, boolean enumerer_tous_les_cycles, boolean enumerer_aussi_les_antiaromatic) {
		super(graph, enumerer_tous_les_cycles, enumerer_aussi_les_antiaromatic);
	}

	protected void chercherArom(Bloc c2c) {
		rechercher(getGraph(), classes, c2c);
	}

	/** recherche des cycles du bloc c2c du graphe g, dont les atomes ont les classes cl */
	protected final void rechercher(UMolGraph g, byte[] cl, Bloc c2c) {
		graphe = g;
		classesGraphe = cl;
		int n = g.getVertexNumber();
		sommets = new IntBoundedStack(n);
		aretes = new IntBoundedStack(n);
		surChemin = new boolean[n];
		for (int s : c2c.tops) {
			if (cl[s] == SANS_CLASSE || !aChercher())
				continue;
			Bloc partie = g.get2connectedComponent_greaterThan(s, c2c);
			if (partie.tops.size() > 2) {
				sommets.push(s);
				prolonger(s, s, partie, electrons(cl[s]));
				sommets.pop();
			}
		}
	}

	/** la recherche continue tant qu'on veut tous les cycles ou qu'une liaison candidate n'est dans aucun cycle trouve */
	private boolean aChercher() {
		return enumerer_tous_les_cycles || !aretesAtraiter.isEmpty();
	}

	/** prolonge le chemin de s a x, de nbepi electrons, par chaque voisin de x */
	private void prolonger(int s, int x, Bloc partie, int nbepi) {
		surChemin[x] = true;
		final int ordArrivee = aretes.isEmpty() ? 0 : graphe.getEdgeLabel(aretes.peek());
		for (int i = 0; i < graphe.getDegr(x) && aChercher(); i++) {
			final int v = graphe.getIthNeighbour(x, i);
			final int ordre = graphe.getEdgeLabel(x, v);
			nb_test++;
			// regle de x avec la liaison d'arrivee et celle de depart ; celle de s a la fermeture
			if (x != s && !compatible(classesGraphe[x], ordArrivee, ordre))
				continue;
			final int e = nbepi + (ordre == 2 ? 2 : 0);
			aretes.push(graphe.getIthEdge(x, i));
			if (v == s) {
				// un cycle n'est pris que dans le sens ou le second sommet est plus petit que le dernier
				if (aretes.getSize() >= 3 && sommets.getValue(1) < x
						&& compatible(classesGraphe[s], ordre, graphe.getEdgeLabel(aretes.getValue(0))) && garder(e))
					ajouterCycle(contenu(sommets), contenu(aretes), e);
			} else if (v > s && !surChemin[v] && classesGraphe[v] != SANS_CLASSE && partie.tops.contains(v)) {
				sommets.push(v);
				if (peutRevenir(s, v, partie))
					prolonger(s, v, partie, e + electrons(classesGraphe[v]));
				sommets.pop();
			}
			aretes.pop();
		}
		surChemin[x] = false;
	}

	/** vrai si le chemin, qui vient d'atteindre x, peut encore revenir a s (pas de coupure ici) */
	protected boolean peutRevenir(int s, int x, Bloc partie) {
		return true;
	}

	/** ajoute le cycle (atomes et liaisons de graphe) au resultat */
	protected void ajouterCycle(int[] atomes, int[] liaisons, int nbepi) {
		for (int liaison : liaisons)
			aretesAtraiter.remove(Integer.valueOf(liaison));
		result.add(new Bloc(getGraph(), decroissant(atomes), liaisons, nbepi, this));
	}
}
