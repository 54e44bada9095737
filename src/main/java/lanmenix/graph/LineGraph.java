package lanmenix.graph;

/** graphe des aretes d'un UGraph non oriente : chaque arete du dual devient un sommet,
 * 	et deux sommets sont adjacents si les aretes correspondantes du dual ont une extremite commune.
 *  les coordonnees des sommets sont la moyenne des coordonnees des extremites de l'arete du dual,
 *  et si labellise, le label d'une arete est le label de l'extremite commune dans le dual
 */
public class LineGraph extends UGraph{

	
	/** graphe orig dont LineGraph est construit et avec lequel calculer des données nécessaires au LineGraph   
	 */
	protected UGraph dualGraph;
	
	
	
	//CONSTRUCTORS
	
	/** constructeur avancé : on écrit aussi les labels gérés ou pas des sommets du linegraph (==aretes du dual)
	 * 
	 * @param dual
	 * @param vertexLabelMinMax :  tableau de taille 2 avec le min et le max des labels de sommets, mettre vertexLabelMinMax=null pour ignorer
	 * @param edgeLabelMinMax :  tableau de taille 2 avec le min et le max des labels d'aretes, mettre edgeLabelMinMax=null pour ignorer
	 */
	public LineGraph(UGraph dual, int[] vertexLabelMinMax, int[] edgeLabelMinMax) {
		// nbArc/2 is taken as the number of dual edges; each dual edge becomes the vertex with the
		// same number.
		super(dual.nbArc /2, 
				(vertexLabelMinMax!= null && dual.isVertexLabeled ()), // par commodité, on stocke tt ds "vertexLabels" mm si le graphe n'a
				(edgeLabelMinMax!= null && dual.isEdgeLabeled ()),	   //    pas de label de sommets
				(dual.coordXY!=null));
		
		// Checked only when assertions are enabled, like the label asserts below.
		assert (!dual.isDirected ()) : " line graph : graphes orient\ufffds non g\ufffdr\ufffds";
		dualGraph = dual;
		if (dual.filename != null)
			filename = "L_" + dual.filename;

		int monN =dual.nbArc / 2;
		long moduloVertexLabel = Integer.MIN_VALUE;
		long moduloEdgeLabel = 1;
		boolean gererLabels = false;
		
		if (isVertexLabeled ()) {
			gererLabels = true;
			assert (vertexLabelMinMax[MIN_LABEL_IDX] >= 0) : " line graph : labels negatifs non geres";
			// Number of possible label values, used as the base of the encoding below; labels 0..9
			// give 10.
			moduloVertexLabel = vertexLabelMinMax[MAX_LABEL_IDX] - vertexLabelMinMax[MIN_LABEL_IDX] + 1;
		}
		
		if (isEdgeLabeled ()) {
			gererLabels = true;
			// The encoded labels of line-graph vertices live in vertexLabels, so the array is
			// needed even when only edge labels are handled.
			if (vertexLabels == null)
				vertexLabels = new int[monN];
			assert (edgeLabelMinMax[MIN_LABEL_IDX] >= 0) : " line graph : labels negatifs non geres";
			moduloEdgeLabel = edgeLabelMinMax[MAX_LABEL_IDX] - edgeLabelMinMax[MIN_LABEL_IDX] + 1;
		}

		for (int edge = 0; edge < monN ; edge++){
			int end0 = dual.getEdgeEnd (edge, 0);
			int end1 = dual.getEdgeEnd (edge, 1);
			
			// si le graphe a des coordonnées, on les lui calcule par barycentre des extrémités 
			if (coordXY != null) {
				// Midpoint of the two ends; (0,0) and (2,4) give (1,2).
				coordXY[edge][0] = (dual.coordXY[end0][0] + dual.coordXY[end1][0])/2;
				coordXY[edge][1] = (dual.coordXY[end0][1] + dual.coordXY[end1][1])/2;
			}
			
			if (gererLabels) {
				// le label d'un sommet du linegraph code les labels des extremites de l'arete du dual
				// (le plus petit multiplie par moduloVertexLabel, comme une dizaine), combine avec
				// le label de l'arete du dual s'il est gere
				long labfromextrem = 0;
				if ((vertexLabelMinMax!=null) && dual.isVertexLabeled ()) { // sinon, les labels des sommets du graphe orig sont ignorés
					int lp = dual.getVertexLabel (end0);
					int lg = dual.getVertexLabel (end1);
					// Putting the smaller label first makes the code independent of which end is 0
					// or 1.
					if (lp > lg) {
						lp = dual.getVertexLabel (end1);
						lg = dual.getVertexLabel (end0);
					}
					// With labels 0..9 (modulo 10) and end labels 7 and 3: 7 + 3*10 = 37.
					labfromextrem = lg - vertexLabelMinMax[MIN_LABEL_IDX] + (lp - vertexLabelMinMax[MIN_LABEL_IDX])*moduloVertexLabel;
				}

				if ((edgeLabelMinMax!=null) && dual.isEdgeLabeled ()) {
					// The dual edge label becomes the low digit. With edge labels 0..4 (modulo 5)
					// and label 2: 2 + 37*5 = 187. The value is computed in long and cast to int
					// when stored.
					vertexLabels[edge] = (int) (dual.getEdgeLabel (end0, end1) - edgeLabelMinMax[MIN_LABEL_IDX] + labfromextrem*moduloEdgeLabel);
				}
				else
					vertexLabels[edge] = (int) labfromextrem;
			}
		}
		
		// Each pair of dual edges that share an end is reached once from each side.
		for (int x = 0; x < monN; x++) {
			boolean aveclabel = (vertexLabelMinMax!= null && dual.isVertexLabeled ());
			ajout_voisines (x, 0, aveclabel);
			ajout_voisines (x, 1, aveclabel);
		}
	}
	
	
	
	protected LineGraph(UGraph gr) {
		// Uses the dual's own label ranges; a null range means those labels are ignored.
		this (gr, gr.getMinMaxVertexLabel(), gr.getMinMaxEdgeLabel());
	}

	

	/** ajoute les aretes entre x et chaque autre arete du dual incidente a l'extremite idx_extrem de x
	 * 
	 * @param x
	 * @param idx_extrem : 0 ou 1, extremite de x consideree
	 * @param aveclabel : si vrai, l'arete ajoutee prend le label de l'extremite commune
	 */
	private final void ajout_voisines (int x, int idx_extrem, boolean aveclabel)
	{
		int extrem = dualGraph.getEdgeEnd (x, idx_extrem);
		for (int y : dualGraph.getIncidentEdges (extrem)) {
			if (y != x) {
				if (aveclabel) {
					// The new edge takes the label of the shared end, read directly from the dual.
					addEdge (x, y, dualGraph.vertexLabels[extrem]);
				}
				else
					addEdge (x, y);
			}
		}
	}
	

	public String getDualEdgeEnds (int x) {
		return "(" + dualGraph.getEdgeEnd (x, 0) + ","+ dualGraph.getEdgeEnd (x, 1)+")" ;
	}
	
	
	public UGraph getDualGraph () {
		return dualGraph;
	}
	
} // classe
