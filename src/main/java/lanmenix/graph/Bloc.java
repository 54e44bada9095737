package lanmenix.graph;

import lanmenix.perception.BlocPerception;

import java.util.LinkedHashSet;

/** définition d'un bloc ou cut component d'un graphe, c.à.d. séparateur, composante 3-connexe, simplexe, cactus
 * 	Permet de stocker un bloc de graphe (sommets et aretes du graphe de base)
 */
public class Bloc {


	/** graphe de référence qui contient ce bloc
	 */
	public UGraph mygraph;
	
	/** description textuelle du bloc, par exemple type cactus
	 */
	public String description;
	
	/** int permettant de caractériser le bloc dans la liste de blocs du graphe
	 */
	public int type = 0;

	/** numéros des sommets du graphe appartenant a ce bloc
	 */
	public LinkedHashSet<Integer> tops;

	/** liste des arrete du graphe de ce bloc
	 */
	public LinkedHashSet<Integer> edges;
	
	
	
	//CONSTRUCTORS
	
	
	/** Constructeur de copie, qui recopie le bloc sans l'arete edgeToRemove
	 * 
	 * @param blocToCopy
	 * @param edgeToRemove : les sommets aux extremites de edgeToRemove sont supprimes s'ils ne sont plus extremites d'aucune arete du bloc
	 */
	public Bloc (Bloc blocToCopy, int edgeToRemove)
	{
		this.mygraph = blocToCopy.mygraph;
		// Capacity is only a sizing hint: one less than the source, since edgeToRemove is normally
		// one of its edges.
		edges = new LinkedHashSet<Integer>(blocToCopy.edges.size()-1);
		int e0 = mygraph.getEdgeEnd (edgeToRemove, 0);
		boolean chercher_e0 = true;
		int e1 = mygraph.getEdgeEnd (edgeToRemove, 1);
		boolean chercher_e1 = true;
		
		// An end of edgeToRemove stays marked for removal until a kept edge is found to touch it.
		// This pass must run before the vertex pass, which reads the two flags.
		for (int e : blocToCopy.edges) {
			if (e != edgeToRemove) {
				edges.add (e);
				if (chercher_e0 && mygraph.isEndOfEdge(e0, e))
					chercher_e0 = false;
				if (chercher_e1 && mygraph.isEndOfEdge(e1, e))
					chercher_e1 = false;
			}
		}
		// Each end that no kept edge touches drops one vertex. For example, removing the only edge
		// at a leaf gives nb_tops = size - 1.
		int nb_tops = blocToCopy.tops.size ();
		if (chercher_e0)
			nb_tops--;
		if (chercher_e1)
			nb_tops--;
		
		tops = new LinkedHashSet<>(nb_tops);
		for (int t : blocToCopy.tops) {
			// Vertices other than the two ends are always kept, even if no edge of the bloc
			// touches them.
			if ((t == e0 && chercher_e0) || (t== e1 && chercher_e1) )
				continue;
			tops.add (t);
		}
	}

	
	/** constructeur a partir des arretes et sommets bord du graphe
	 */
	public Bloc (UGraph gr, int[] tabvertex, int[] tabedge)
	{
		mygraph = gr;
		tops = new LinkedHashSet<>(tabvertex.length);
		for (int v : tabvertex) {
			tops.add (v);
		}
		edges = new LinkedHashSet<>(tabedge.length);
		for (int e: tabedge) {
			edges.add (e);
		}
	}
	
	
	/** constructeur avec type
	 * 
	 * @param algo : algorithme qui calcule la description textuelle du type
	 */
	public Bloc (UGraph gr, int[] tabvertex, int[] tabedge, int type, BlocPerception algo) {
		this (gr, tabvertex, tabedge);
		// type is set before the call, so getBlocTypeDescription sees the final type.
		this.type = type;
		description = algo.getBlocTypeDescription(this);
	}

	
	/** constructeur a partir des arretes et sommets bord du graphe
	 */
	public Bloc (UGraph gr, LinkedHashSet<Integer> listvertex, LinkedHashSet<Integer>listedge)
	{
		mygraph = gr;
		// The given sets are stored as they are, not copied, so a later change through either
		// reference shows in both.
		tops = listvertex ;
		edges = listedge;
	}

	
	/** une description du bloc en chaine de caractere
	 */
	@Override
	public String toString()
	{
		// Uses the runtime class name, so a subclass prints its own name. For example, type 2,
		// tops {0,1,2} and edges {3,4} give "Bloc_2[0 1 2 ]_edges{3 4 }".
		StringBuffer buf = new StringBuffer(this.getClass().getSimpleName());
		buf.append("_"+type+"[");
		for (int t :  tops)
		{
			buf.append(t);
			buf.append(" ");
		}
		buf.append("]_edges{");
		for (int e :  edges)
		{
			buf.append(e);
			buf.append(" ");
		}
		buf.append("}");
		return buf.toString();
	}
	
} // classe Bloc
