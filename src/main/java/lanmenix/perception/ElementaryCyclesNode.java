package lanmenix.perception;

import lanmenix.graph.Bloc;
import lanmenix.graph.UGraph;
import lanmenix.util.IntBoundedStack;

/**
 * Enumeration des cycles elementaires, sommet par sommet : pour chaque sommet de depart s, on fait
 * croitre en profondeur d'abord les chemins partant de s par des sommets plus grands que s, dans la
 * partie du bloc formee des sommets >= s qui passe par s.
 * Chaque cycle est un Bloc dont le type est son nombre d'aretes.
 */
public class ElementaryCyclesNode extends BlocPerception {

	/** sommets et aretes du chemin en construction */
	private IntBoundedStack sommets, aretes;
	private boolean[] surChemin;

	public ElementaryCyclesNode(UGraph graph) {
		super(graph);
	}

	@Override
	protected void chercher(Bloc c2c) {
		int n = graph.getVertexNumber();
		sommets = new IntBoundedStack(n);
		aretes = new IntBoundedStack(n);
		surChemin = new boolean[n];
		for (int s : c2c.tops) {
			// partie du bloc avec les sommets >= s, passant par s
			Bloc partie = graph.get2connectedComponent_greaterThan(s, c2c);
			if (partie.tops.size() > 2) {
				sommets.push(s);
				prolonger(s, s, partie);
				sommets.pop();
			}
		}
	}

	/** prolonge le chemin de s a x par chaque voisin de x plus grand que s */
	private void prolonger(int s, int x, Bloc partie) {
		surChemin[x] = true;
		for (int i = 0; i < graph.getDegr(x); i++) {
			int v = graph.getIthNeighbour(x, i);
			aretes.push(graph.getIthEdge(x, i));
			if (v == s) {
				// un cycle n'est pris que dans le sens ou le second sommet est plus petit que le dernier
				if (aretes.getSize() >= 3 && sommets.getValue(1) < x)
					result.add(new Bloc(graph, decroissant(contenu(sommets)), contenu(aretes), aretes.getSize(), this));
			} else if (v > s && !surChemin[v] && partie.tops.contains(v)) {
				sommets.push(v);
				prolonger(s, v, partie);
				sommets.pop();
			}
			aretes.pop();
		}
		surChemin[x] = false;
	}

	@Override
	public String getBlocTypeDescription(Bloc bloc) {
		return "cycle de " + bloc.type + " aretes";
	}
}
