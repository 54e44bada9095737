package lanmenix.graph;

import lanmenix.util.IntBoundedStack;
import lanmenix.util.IntDoubleStack;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.StringTokenizer;

/**
 * This class implements graphs (possibly directed, vertex or edge labeled).
 * 
 */

public class UGraph
{
	/** name of the file specifying this graph (filename)*/
	protected String filename = null;
	protected String absolutePath = null;
	
	/**
	 * Indices into the two-element arrays returned by getMinMaxVertexLabel and getMinMaxEdgeLabel.
	 */
	public static final int MIN_LABEL_IDX = 0;
	public static final int MAX_LABEL_IDX = 1;
		
	/**
	 * the (1+j)th neighbour of vertex i (j>=0) is
	 * 	- successor[i][j+1] if j<successor[i][0]
	 *  - predecessor[i][j - successor[i][0] +1] otherwise
	 */
    protected int[][] succ, pred;
    
    /**
     * <pre>
     * vois[a][b] = position of b in the successor
     * array of a if (a,b) is an arc; 0 if (a,b) is not an arc 
     *  </pre> 
     */
    private int[][] vois;   	
    
    /** the degree of each vertex*/
    private int[] degr;
        
	/** the label of the vertices if it is stored*/
	protected int vertexLabels[];
	
	/** the label of the arcs if it is stored*/
	protected int[][] arcLabel;
	
	/** array of the ends of the edges
	 * 	<ul><li>edge_ends.length = number of edges<li>
	 * 	<li>edge_ends[i] = couple of an edge composed of two int
	 * representing ends</ul>
	 */
	protected int[][] edgeEnds;
	
	/**  index the edge going from x towards
	 * the i-th neighbour of x, storing
	 * ith edge of x in succAretes[x][i].
	 */
	protected int[][] succAretes;
	
	/** the number of arcs of the graph */
	protected int nbArc;
		
	/** 2D array of the coordinates
	 * of the vertices (only in case of drawing)*/
	protected float[][] coordXY;
	
	/** specifies if the graph is directed or not*/
	protected boolean directed = false;
        
    /**
     * -1 means the maximum successor degree is not computed yet.
     */
    private int degSMax=-1;
	
	/**
	 * -1 means the maximum predecessor degree is not computed yet.
	 */
	private int degEMax=-1;

	/** number of connected components (-1 if not computed yet) */
	private int nbCC = -1;
	/** number of 2-edge connected components (-1 if not computed yet) */
	private int nbC2aretC = -1;
	/** number of 2-connected components (-1 if not computed yet) */
	private int nbC2C = -1;
	private int[][] listesCC = null;
	private int[][] listesC2C = null;

    /**
     * Ordered by valeur only; used to sort vertices by colour when writing the partition.
     */
    private class CoupleIntInt implements Comparable<CoupleIntInt>{
        int cle;
        int valeur;
        CoupleIntInt(int cle, int valeur){this.cle=cle; this.valeur=valeur;}
        public int compareTo(CoupleIntInt o) {
            return this.valeur - o.valeur;
        }
    }
	
	/**
	 * Constructor of the UGraph class 
	 * (not built on a subgraph)
	 */
	protected UGraph(){}
	
	
	/**    
	 * Constructor that reads the graph from a file
	 */
	public UGraph(File f)
	{
		this(f, false);
	}

    public UGraph(File f, boolean forceUnDirected)
    {
        filename = f.getName();
        absolutePath = f.getAbsolutePath();

        if ( filename.toLowerCase().endsWith(".gw") ) // LEDA format
            readLeda(f, forceUnDirected);
        else
        {
          // Names ending in .A or .B plus two digits are the expected form; any other name is
          // still read with this format after the warning.
          if ( ! filename.matches( ".*\\.[AB](\\d\\d)$")) // check format
            System.err.println("*** Warning: applying Graph_database (labelled) format for "+ filename);
            
   		  readGraphDataBaseFile(f, forceUnDirected);
        }

        // succ stays null when the file could not be read or was rejected before allocation, and
        // construction() is then skipped.
        if(succ!=null)
            construction();
    }
	
	/** construction of an void graphe with N vertices */
	public UGraph(int n, boolean labelsursommets, boolean labelsuraretes, boolean cordonneesXY)
	{
		init_graphe_sans_arcs(n, labelsursommets, labelsuraretes,cordonneesXY);
	}

	/**
	 * construction from a subgraph (bloc of g) passed through parameter  </br>
	 * 
	 * @param ssgr (bloc of the underlying graphe on which this
	 * graphe is built using ssgr.mygraph)
	 * @param mappingGrToBloc  (given array of length = nb vertices of the underlying graphe;  updated by the method) 
	 * 	number of the vertex of the ssg (bloc) will be stored in mappingGrToBloc[i] i being a vertex of
	 * 	ssg.mygraph (can be null if we don't care)
	 * @param mappingBlocToGr (given array of length = nb vertices of the Bloc;  updated by the method) i.e.
	 *                          number of the vertex of the underlying graph will be stored in mappingBlocToGr[i] i being a vertex of the bloc (can be null if we don't care)
	 */
 	public UGraph( Bloc ssgr, int mappingGrToBloc[], int mappingBlocToGr[])
	{		
		// The block is filled with addEdge, so it is undirected and degrees are kept as edges are
		// added; coordinates are not copied.
		this(ssgr.tops.size(), ssgr.mygraph.isVertexLabeled(), ssgr.mygraph.isEdgeLabeled(),false);
				
		UGraph gr = ssgr.mygraph;
		assert(mappingGrToBloc==null || mappingGrToBloc.length == gr.getVertexNumber()) : "mappingGrToBloc wrong size";
		assert(mappingBlocToGr==null || mappingBlocToGr.length == ssgr.tops.size()) : "mappingBlocToGr wrong size";
		
		boolean labelsSommets = gr.isVertexLabeled();
		int nbsom=0;
		
		if(mappingGrToBloc==null)
		{
			mappingGrToBloc =  new int[gr.getVertexNumber()]; 
		}
		// Block vertices are numbered from 0 in the iteration order of ssgr.tops. A local mapping
		// is used when the caller passes none.
		for(int x: ssgr.tops )
		{			
			mappingGrToBloc[x] = nbsom;
			if(mappingBlocToGr!=null)
				mappingBlocToGr[nbsom] = x;
			if(labelsSommets)
				setVertexLabel(mappingGrToBloc[x],gr.getVertexLabel(x));
			nbsom++;
		}
		
		int ends[];
		if(gr.isEdgeLabeled())
		{
			for(int e : ssgr.edges)
			{
				ends=gr.getEdgeEnds(e);
				addEdge(mappingGrToBloc[ends[0]], mappingGrToBloc[ends[1]], gr.getEdgeLabel(ends[0], ends[1]));
			}
		}else
			for(int e : ssgr.edges)
			{
				ends=gr.getEdgeEnds(e);
				addEdge(mappingGrToBloc[ends[0]], mappingGrToBloc[ends[1]]);	
			}
	}	
	
	/** 
	 * COPY of the input graph, where arrays are enlarged
	 * to welcome the new vertices
	 * 
	 * @param nb_suppl_sommets number of new vertices
	 */
	public UGraph( UGraph gBase, int nb_suppl_sommets)
	{
        nbArc = gBase.nbArc;
        directed = gBase.directed;
        
        int nbSommetsBase = gBase.getVertexNumber();
        int nbTotal = nbSommetsBase+nb_suppl_sommets;
        
        // Existing rows are widened to nbTotal+1 (count slot plus up to nbTotal entries). Rows of
        // the new vertices stay null until allocated. Edge numbering is not copied and is rebuilt
        // on demand.
        succ = new int[nbTotal][]; 
		pred = new int[nbTotal][];
		vois= new int[nbTotal][];
		
		degr = Arrays.copyOf(gBase.degr, nbTotal);
		
        
		if(gBase.coordXY!=null)
			coordXY = new float[nbTotal][2];
		
		for(int i=0; i<nbSommetsBase;i++)
		{
	        succ[i] = Arrays.copyOf(gBase.succ[i], nbTotal+1); 
			pred[i] = Arrays.copyOf(gBase.pred[i], nbTotal+1);			
			vois[i] = Arrays.copyOf(gBase.vois[i], nbTotal);			
			if(coordXY!=null)
				coordXY[i]= Arrays.copyOf(gBase.coordXY[i], 2);
		}		
		
		if(gBase.isVertexLabeled())
		    vertexLabels = Arrays.copyOf(gBase.vertexLabels, nbTotal);
		
		if (gBase.isEdgeLabeled())
		{
			arcLabel = new int[nbTotal][];
			for(int i=0; i<nbSommetsBase;i++)
				arcLabel[i] = Arrays.copyOf(gBase.arcLabel[i], nbTotal);
		}
	}
	
	/**
	 * Constructor : = disjoint union of a set of graph  </br>
	 * based on succ liste add
	 * 
	 * @param gr  the list of the graphes
	 * @param renumGraphes : index i : array whose size is  = number of vertices of graph i  =
	 * an array that sores the number of the vertices of the vertices in the global graph :
	 * renumGraphes[g][sommetGraphe] = number of the same vertex in the global graph
	 * (specific case , the union will join in the vertex order  : from graph 0, then graph 1 ; etc.)
	 * @param renumUnion  operates the opposite operation : k aka number of vertex in the union
	 * graph : renumUnion[k] --> index of the graph + in this graph  
	 * the number of the same vertex in the global graph
	 */
	public UGraph(UGraph[] gr, int[][] renumGraphes, int[] renumUnion)
	{			
		int new_n=0;
		boolean avec_XY = false;
		boolean avec_labels_som =false;
		boolean avec_labels_ar =false;
		
		assert(renumUnion==null && renumGraphes==null || renumUnion.length==Arrays.stream(gr).mapToInt(UGraph::getVertexNumber).sum() && renumGraphes.length == gr.length) : "taille des tableaux en parametres incoh\ufffdrentes";	
		
		for(int g=0; g<gr.length; g++)
		{
			// Numbering is filled only when both arrays are given; a null or wrong-sized
			// renumGraphes[g] is replaced.
			if(renumUnion!=null && renumGraphes!=null)
			{
				if(renumGraphes[g]== null || renumGraphes[g].length!= gr[g].getVertexNumber() )
					renumGraphes[g] = new int[gr[g].getVertexNumber()];
				
				for(int j=0; j<renumGraphes[g].length ; j++)
				{
					renumGraphes[g][j] = j+ new_n;
					// Each union vertex is encoded as j*gr.length + g. With 3 graphs, vertex 2 of
					// graph 1 gives 2*3+1 = 7, decoded by 7 % 3 = 1 and 7 / 3 = 2.
					renumUnion[j+new_n] = j*gr.length + g;
				}				
			}
			new_n +=  gr[g].getVertexNumber();
			
			avec_XY |= (gr[g].coordXY!=null);
			avec_labels_som |= gr[g].isVertexLabeled();
			avec_labels_ar |= (gr[g].arcLabel!=null);
		}
		
		init_graphe_sans_arcs(new_n, avec_labels_som, avec_labels_ar,avec_XY);
		
		int j, vois, decal=0;
		for(int g=0; g<gr.length; g++)
		{
			int n = gr[g].getVertexNumber();
			
			for(int i=0 ; i< n; i++)
			{
				if(gr[g].vertexLabels!=null)
					vertexLabels[i+decal] = gr[g].vertexLabels[i];
				for(j=0 ; j<gr[g].succ[i][0] ; j++)
				{
					vois = gr[g].succ[i][j+1];
					// ajoutUnArc leaves degr untouched, so construction() at the end computes
					// degrees and the directed flag from the copied lists. Graph g's vertices are
					// shifted by decal, the number of vertices of the earlier graphs.
					ajoutUnArc(i+decal, vois+decal);
					if(gr[g].arcLabel!=null)
						arcLabel[i+decal][vois+decal] = gr[g].arcLabel[i][vois];
				}
				if(avec_XY && gr[g].coordXY!=null)
				{
					coordXY[i+decal] =Arrays.copyOf( gr[g].coordXY[i], 2);						
				}
			}
			decal+=n;
		}
		construction();
	}
	
	/** increase the number of vertices of a graph 
	 * <p>BEWARE : edge numbering is reset<p>
	 * adjacency tables should be updated !!
	 * @param nb_suppl_sommets 
	*/
	public void addVertices(int nb_suppl_sommets)
	{
		int nbSommetsBase = getVertexNumber();
        int nbTotal = nbSommetsBase+nb_suppl_sommets;
		
		int[][] oldSucc= succ, oldPred=pred;
		int[][] oldVois=vois;
		float[][] oldCoordXY=coordXY;
		
		succ = new int[nbTotal][]; 
		pred = new int[nbTotal][];
		vois= new int[nbTotal][];		
		degr = Arrays.copyOf(degr, nbTotal);
		if(oldCoordXY!=null)
			coordXY = new float[nbTotal][2];
		
		for(int i=0; i<nbSommetsBase;i++)
		{
			succ[i] = Arrays.copyOf(oldSucc[i], nbTotal+1); 
			pred[i] = Arrays.copyOf(oldPred[i], nbTotal+1);
			vois[i]= Arrays.copyOf(oldVois[i], nbTotal);
			
			if(oldCoordXY!=null)
				coordXY[i]= Arrays.copyOf(oldCoordXY[i],2);
		}	
		
		if(isVertexLabeled() )
			vertexLabels=Arrays.copyOf(vertexLabels,nbTotal);
			
		if(isEdgeLabeled())
		{
			int[][] oldArcLabel = arcLabel;
			arcLabel = new int[nbTotal][];
			for(int i=0; i<nbSommetsBase;i++)
				arcLabel[i] = Arrays.copyOf(oldArcLabel[i], nbTotal);
		}
		
		// Edge numbers are dropped and rebuilt from the adjacency lists on next use.
		edgeEnds=null;
		succAretes=null;
	}
	
		
	/**  
	 * initialization of structures for a graph without arcs (labels 0, coordinates 0)
	 * @param n : number of vertices ; labelsursommets, labelsuraretes if they
	 * must be initialized (0 by default)
	 * @param cordonneesXY : boolean to initialisize coordinates array
	 */
	protected void init_graphe_sans_arcs(int n, boolean labelsursommets, boolean labelsuraretes, boolean cordonneesXY)
	{
		nbArc = 0;
        
		// Each row holds its count in slot 0 plus up to n entries; in vois, 0 means "no arc".
		succ = new int[n] [n+1]; 
		pred = new int[n] [n+1];
		vois= new int[n] [n];
		
		degr = new int[n];
		if(cordonneesXY)
			coordXY= new float[n][2];
		if(labelsursommets)
			vertexLabels = new int[n];
		
		if(labelsuraretes)
			arcLabel = new int[n][n];
	}

	/**
	 * add arc from i to j if it is not already existing<br> 
	 * (no edge see {@link #addEdge(int, int) addEdge})
	 */
	protected boolean addArc(int i, int j)
	{		
		if(!isArc(i,j))
		{
			ajoutUnArc(i,j);
			return true;
		}
		else
			return false;
	}
	
	/** 
	 * pure private add link, does not change degree nor label
	 * preconditions : neither isArc(i,j) nor i==j to make sure graph sans loop */
	private  final void ajoutUnArc(int i, int j)
	{
		 // Slot 0 of a succ or pred row is the count, so the pre-increment writes at positions
		 // 1..count. vois records that 1-based position (the third successor j of i gives
		 // vois[i][j] = 3), so isArc and edgeBetween find the arc without scanning.
		 succ[i][++succ[i][0]] = j;
		 pred[j][++pred[j][0]] = i;
		 vois[i][j] = succ[i][0];
		 nbArc++;
	}
	
	/** add an edge between i and j</br>
	 *  nothing is added if i and j are already connected or if i == j
	 *  @return true if the edge was added */
	public  boolean addEdge(int i, int j)
	{
		assert(!directed):"Attention : ajout arete dans graphe non oriente";
		if( ! ( i== j || isArc(i,j)) )
		{
			ajoutUnArc(i,j);
			degr[i]++;
			ajoutUnArc(j,i);
			degr[j]++;
			// Edge numbers depend on neighbour order, so the cached numbering is dropped and
			// rebuilt on the next request.
			edgeEnds=null; succAretes=null;
			return true;
		}
		else
			return false;
	}
	
	/** add an edge occurrence
	 * @param label to be assigned to this new edge*/  
	public  boolean addEdge(int i, int j, int label)
	{
        boolean edgeAdded = addEdge(i,j);
        
        if (edgeAdded) { 
        	// arcLabel must already exist. The label is written on both arcs, and only when the
        	// edge is new.
        	arcLabel[i][j] = label;
        	arcLabel[j][i] = label;
        	return true; 
        }
        else return false;
    }

    /*  implementation : depth first traversal of each connected component,
        computing connected components, 2-edge connected components and 2-connected components
     */ 
    private final void computeConnexity()
	{
        // One iterative depth-first pass per connected component. Tpre holds 1-based visit
        // numbers, with 0 meaning unvisited. Tlambda holds the smallest visit number the subtree
        // reaches by one back edge. The counters are reset here, so -1 in them means not computed
        // yet, and the lists are cached.
        int nbSom=getVertexNumber();
        
        IntDoubleStack pileS = new IntDoubleStack(nbSom);
        int npre = 1;
        
        int[] TcurrentCC = new int[nbSom];  
        // There are at most nbSom components or blocks, so these arrays need no growth.
        int[][] ContenuCC =  new int[nbSom][];
         
        int[][] ContenuC2C =  new int[nbSom][];
		
		
		nbC2aretC = 0;
		nbC2C= 0;
		nbCC = 0;
		
        int Tpre[] = new int[nbSom];	// pre numbers
        int Tlambda[] = new int[nbSom];	// lambda number
        int TnextIndiceVoisin[] = new int[nbSom];
        int Tpere[] = new int[nbSom];
        int som, vois;
        
		int somDepart=0;
		while(somDepart< nbSom )
		{
			int idxCC=0;
			som = somDepart;
			
			Tpre[somDepart] = npre; // empile
			Tlambda[somDepart] = npre; // empile
			// The root's parent is -2 and not -1, because vois becomes -1 once a vertex has no
			// neighbour left. With -1, an exhausted root would match the parent test on every
			// pass, get its index incremented and never be popped. som = Tpere[root] = -2 also
			// ends the walk.
			Tpere[somDepart] = -2;
			pileS.push(somDepart);
			TcurrentCC[idxCC++] = somDepart;
			
			
			while(som>=0)
			{
				if(TnextIndiceVoisin[som] < getDegr(som))
					vois = getIthNeighbour(som,TnextIndiceVoisin[som]);
				else
					vois=-1;
	
				if( vois== Tpere[som] ) // on ignore l'arete vers le pere
					TnextIndiceVoisin[som]++;
				else
				{
					if(vois>=0)	{
						TnextIndiceVoisin[som]++;
						if(Tpre[vois] ==0) // avancer vers vois non encore empilé
						{
							npre++;
							Tpre[vois] = npre; // empile
							Tlambda[vois] = npre; // empile
							Tpere[vois] = som;
							pileS.push(vois);
							TcurrentCC[idxCC++] = vois;
							som = vois;
						}
						else
						{
							// Only a vertex visited earlier lowers lambda; the edge to the parent
							// was skipped above.
							if( (Tpre[vois]< Tpre[som]) && Tpre[vois] < Tlambda[som]) // si vois remontant!!
								Tlambda[som]=Tpre[vois];
						}
					}
					else
					{ // depile
						// No back edge climbs above som, so the edge to its parent is a bridge and
						// one more 2-edge-connected component is counted. The root always ends
						// here, so an isolated vertex counts one 2-edge-connected component and no
						// 2-connected one.
						if ( Tpre[som] == Tlambda[som])
						{
							int idx;
							for(idx=pileS.getStoreSize()-1; idx>=0 && Tpre[pileS.getStoredValue(idx)]>Tpre[som] ; idx--) ; // chercher l'indice du premier sommet stocké dont le Tpre <= Tpre[som]
							pileS.removeStoredValues(idx);
							nbC2aretC ++;
                            
							if (som != pileS.pop())
								System.err.println(" Connectivity error : unexpected poped vertex");
						}
						else
						{ 
							int lataille;
						   /*  si le pere est un point d'articulation,
							* une composante 2-connexe est formée par les sommets
							* empilés depuis som, plus le pere
							* */
							vois  = Tpere[som];
							if(vois>=0)
							{
								// The parent separates som's subtree. The block is the stacked
								// vertices from som upward plus the parent, stored sorted.
								if(Tpre[vois] ==Tlambda[som]) //mémorisation d’un C2C
								{
									int idx=pileS.getIndex(som);
									lataille=pileS.getSize() - idx + 1;
								
                                    int[] newC2C = new int[lataille];
                                    for(int k=idx; k<pileS.getSize(); k++)
                                        newC2C[k-idx]= pileS.getValue(k);
                                    
                                    newC2C[lataille-1]=vois;
                                    Arrays.sort(newC2C);
                                    ContenuC2C[nbC2C]= newC2C;
                                    nbC2C++;
									pileS.popAndStore(idx);
								}
								else
								{
									// Otherwise the subtree's lambda is passed up to the parent.
									if(Tlambda[vois] > Tlambda[som])
									Tlambda[vois]= Tlambda[som];
								}
							}
						}
						som = Tpere[som];
					}
				}
			}
			
			ContenuCC[nbCC] = new  int[idxCC];
			for(int i=0; i<idxCC;i++)
				ContenuCC[nbCC][i]= TcurrentCC[i];
			
            nbCC++;
			
            // recherche du prochain debut de composante connexe
			for(;somDepart< nbSom && Tpre[somDepart]>0; somDepart++) ;
		}
        
        listesCC = new int[nbCC][];
        for(int cc=0; cc< nbCC; cc++)
        {
            Arrays.sort(ContenuCC[cc]);
            listesCC[cc]=ContenuCC[cc];
        }
        
        listesC2C = new int[nbC2C][];
        for(int cc=0; cc< nbC2C; cc++)
        {
            listesC2C[cc]=ContenuC2C[cc];
        }
    }
    
    /** compute the component of 2 connectivity containing vertex start  */
    public Bloc get2connectedComponent_greaterThan(int start)
    {
       return get2connectedComponent_greaterThan(start, null); 
    }
        
    /** compute the component of 2 connectivity containing vertex start 
     * using only vertices >= start and, if subgraph is not null,
     * only edges of subgraph */
    public Bloc get2connectedComponent_greaterThan(int start, Bloc subgraph)
    {
        // Same walk as computeConnexity, restricted to vertices >= start and, when subgraph is
        // given, to its edges. Blocks closed at start are collected; blocks closed at any other
        // articulation point are dropped from the stack.
        int nbSom=getVertexNumber();
        
        LinkedHashSet<Integer> nouveaux_tops = new LinkedHashSet<Integer>();
        
        IntBoundedStack pileS = new IntBoundedStack(nbSom);
        int npre = 1;
        int arete_som_vois=-1;
        
        int Tpre[] = new int[nbSom];	// numerotation en profondeur d'abord (le premier sommet a le pre 1)
        int Tlambda[] = new int[nbSom];
        int TnextIndiceVoisin[] = new int[nbSom];
        int Tpere[] = new int[nbSom];
        int som, vois;
        
        som = start;
        Tpre[som] = npre; // empile
        Tlambda[som] = npre; // empile
        // The root's parent is -2 for the same reason as in computeConnexity: -1 is the "no
        // neighbour left" value of vois.
        Tpere[som] = -2;
        pileS.push(som);
        
        while (som>=0)
        {
            if(TnextIndiceVoisin[som] < getDegr(som))
            {
                // The edge number, and with it the edge numbering, is only needed when a subgraph
                // filter is given.
                if(subgraph !=null)
                    arete_som_vois=getIthEdge(som,TnextIndiceVoisin[som]);
                vois = getIthNeighbour(som,TnextIndiceVoisin[som]);
            }
            else
                vois=-1;
            
            if( vois== Tpere[som] )
                TnextIndiceVoisin[som]++;
            else if(vois>=0)
            {
                TnextIndiceVoisin[som]++;
                if(vois>=start && (subgraph==null || subgraph.edges.contains(arete_som_vois) ) )
                {
                    if(Tpre[vois] ==0) // avancer vers vois non encore empilé
                    {
                        npre++;
                        Tpre[vois] = npre; // empile
                        Tlambda[vois] = npre; // empile
                        Tpere[vois] = som;
                        pileS.push(vois);
                        som = vois;
                    }
                    else if ((Tpre[vois]< Tpre[som]) && Tpre[vois] < Tlambda[som]) // si vois remontant!!
                        Tlambda[som]=Tpre[vois];
                }
            }
            else // depile
            {
                if ( Tpre[som] == Tlambda[som])
                {                
                    // The edge to the parent is a bridge, so som is popped without being
                    // collected.
                    if (som != pileS.pop())
                        System.err.println(" Connectivity error : unexpected poped vertex");
                }
                else
                {					
                    vois  = Tpere[som];
                    if(vois>=0)
                    {
                        if(Tpre[vois] ==Tlambda[som]) //mémorisation d’un C2C (associé à un point d'articulation)
                        {
                            // start is the root, so every non-bridge child of start closes a block
                            // here. Each one is added, and the vertices of all blocks through
                            // start end up in one set.
                            if(vois==start)
                            {
                                nouveaux_tops.add(vois); // ajout du point d'articulation
                                int s;
                                do
                                {
                                    s=pileS.pop();
                                    nouveaux_tops.add(s);
                                }while(s!=som); // ajout des sommets du 2 einc
                            }
                            else // franchissement de pt d articulation TANT QU on n'a pas atteint le sommet start
                            {
                                int idx=pileS.getIndex(som);
                                pileS.removeToIdx(idx);
                            }
                        }
                        else
                        {
                            if(Tlambda[vois] > Tlambda[som])
                                Tlambda[vois]= Tlambda[som];
                        }
                    }
                }
                som = Tpere[som];
            }
        }
        
        LinkedHashSet<Integer> nouveaux_liens = new LinkedHashSet<Integer>();
        
        // Edges are taken from this whole graph between any two collected vertices, in first-seen
        // order.
        for(int x : nouveaux_tops)
            for(int i=0; i<degr[x]; i++)
            {
                int v = getIthNeighbour(x,i);
                if(nouveaux_tops.contains(v))
                {
                    int e = edgeBetween(x,v);
                    if(!nouveaux_liens.contains(e))
                        nouveaux_liens.add(e);
                }
                    
            }
        
        Bloc newbloc= new Bloc(this, nouveaux_tops, nouveaux_liens);
        return newbloc;
    }

	
	/** 
	 * Moves, in each predecessor list, the predecessors that are also successors to the end
	 * and computes the degree of each vertex
	 * </br> Set directed = true if there are predecessors that are not successors
	 * precondition : succ et pred ne soit null	 
	 * </br> Builds the incident edges arrays if the edges are already numbered
	 *
	 */
	protected  final void construction()
	{        
        // Reorders each pred row so that predecessors which are not also successors come first
        // (positions 1..i_f), followed by those that are. getIthNeighbour relies on this: after
        // the successors it reads pred from position 1, and degr stops after the i_f pred-only
        // entries.
        for(int s = 0 ; s< pred.length; s++){
			
            int i_d = 1;
            int i_f = pred[s][0];
            while (i_f>0 && isArc(s, pred[s][i_f]))
                i_f--;
            
            // partitionnement
            while (i_d <= i_f) {
              if ( ! isArc(s, pred[s][i_d])) i_d++;
              else {
                int k = pred[s][i_f];
                pred[s][i_f] = pred[s][i_d];
                pred[s][i_d] = k;
                
                i_f--;
              }
            }
            
            // With successors {1,3} and predecessors {3,4,1}, pred ends as {4,3,1} with i_f = 1,
            // so degr = 2 + 1 = 3 and the neighbours in order are 1, 3, 4. Any i_f > 0 marks the
            // graph directed.
            degr[s] = succ[s][0]+i_f;
            
            if ( i_f > 0) directed=true;
        }		
		
		
		// pour les graphes non oriente genere les index d'arc
		if(edgeEnds != null)
		{
			// Edge a is written at the 0-based successor position of each end (vois - 1), so this
			// rebuild expects every edge to be stored as two arcs.
			assert(nbArc == 2*edgeEnds.length) : "Construction : extremites_aretes incoherent avec nbArcs";
			succAretes = new int[degr.length][];
			
			for(int s=0 ; s< degr.length ; s++)
				succAretes[s] = new int[degr[s]];
			
			for(int a=edgeEnds.length-1; a>=0;a--)
			{
				int x=edgeEnds[a][0];
				int y=edgeEnds[a][1];
				succAretes[x][vois[x][y]-1] = a;
				succAretes[y][vois[y][x]-1] = a;
			}
		}
	}
	
	/**
	 * Connected components of the graph
	 */	
	public int[][] getConnectedComponents()
	{
		if(nbCC<0)
			computeConnexity();

		return listesCC;
	}
	
    /**
	 * 2-connected components of the graph
	 * <b>BEWARE  return by reference </b>
	 */	
	public final int[][] get2connectedComponents()
	{
		if(nbC2C<0)
			computeConnexity();

		return listesC2C;
	}
	
    public int getMaxPredDegree()
    {
        // Computed once and cached; arcs added later are not reflected.
        if(degEMax == -1)
        {
            for(int i=0 ;i< degr.length; i++)
                if(pred[i][0] > degEMax)
                    degEMax = pred[i][0];
        }
        return degEMax;
    }
    
	/** 
	 * getter degree of vertex n
	 * @throws java.lang.ArrayIndexOutOfBoundsException*/
	public int  getDegr(int n)
	{
		return degr[n];
	}
	
	/** 
	 * getter num of predecessors
	 * @throws java.lang.ArrayIndexOutOfBoundsException*/
	public int  getPredDegr(int i)
	{
		return pred[i][0];
	}

	/** 
	 * getter num of successor
	 * @throws java.lang.ArrayIndexOutOfBoundsException*/
	public int  getSuccDegr(int i)
	{
		return succ[i][0];
	}
	
	public int getMaxSuccDegree()
	{
		// Computed once and cached; arcs added later are not reflected.
		if(degSMax == -1)
        {
            for(int i=0 ;i< degr.length; i++)
                if(succ[i][0] > degSMax)
                    degSMax = succ[i][0];
        }
        return degSMax;
	}
	
    /** 
	 *  Ends of an edge
	 * @return extremes[num_arete][0 or 1]
	 */
    public int getEdgeEnd(int num_arete, int idx)
    {
    	assert(!directed) : "getExtremitesArete sur graphe oriente";
        if(edgeEnds==null)
            init_aretes();
        return edgeEnds[num_arete][idx];
    }

	/** 
	 * Ends of an edge
	 * @return extremes[num_arete][0 or 1]
	 */
	public int[] getEdgeEnds(int num_arete)
	{
		assert(!directed) : "getExtremitesArete sur graphe oriente";
		if(edgeEnds==null)
			init_aretes();		   
		return edgeEnds[num_arete];
	}
	
	/** @return the other end of an edge (to the end in question)*/
    public int getOtherEnd(int edge_num, int x)
    {
    	assert(!directed) : "getAutreExtremite sur graphe oriente";
        if(edgeEnds==null)
            init_aretes();
        if(edgeEnds[edge_num][0]==x)
            return edgeEnds[edge_num][1];
        else
            return edgeEnds[edge_num][0];
    }

    /** Numbers the edges of the graph : 
     * edgeEnds[a] holds the ends of edge a (smaller end first),
     * succAretes[s][i] holds the edge towards the ith neighbour of s
     */
    private void init_aretes()
    {
    	assert(!directed) : "init_aretes sur graphe oriente";
    		
        // Each edge is stored as two arcs, hence nbArc/2 slots. An edge gets its number when
        // visited from its smaller end, so ends are stored smaller first. For a triangle with
        // ascending neighbour lists, 0-1, 0-2 and 1-2 get 0, 1 and 2.
        edgeEnds = new int[nbArc/2][2];
        
        int nbSom = getVertexNumber();
        
        // tableaux non sens pour graphe oriente
        succAretes = new int[nbSom][];

        int a=0;
        for(int s=0; s<nbSom;s++)
        {
        	succAretes[s] = new int[degr[s]];
        	
	        for(int i=0 ; i<degr[s]; i++)
	        {
	        	int v = getIthNeighbour(s, i);
	        	
		    	if(s<v)
	            {
	                edgeEnds[a][0]=s;
	                edgeEnds[a][1]=v;
	                
	            	succAretes[s][i]=a;
	            	
	                a++;
	            }
	            else if(isArc(v,s))
	            	succAretes[s][i] = succAretes[v][vois[v][s]-1]; // on prend l'arete deja numerotee du voisin 
	            
	            else // s est un predecesseur de v
	            {
	            	int j=succ[v][0];
	            	while(j<degr[v] && getIthNeighbour(v, j)!=s)
	            		j++;
	                succAretes[s][i] = succAretes[v][j];
	            }
	        }
        }

        // Fewer numbered edges than nbArc/2 means some arcs had no reverse arc; the unused rows of
        // edgeEnds stay {0,0}.
        if(a<edgeEnds.length)
            System.err.println("PB numerotaztion des aretes "+filename);
    }
    
    /** gets the array of the ends of the edges
	 * 	<ul><li>edge_ends.length = number of edges<li>
	 * 	<li>edge_ends[i] = couple of an edge composed of two int
	 * representing ends</ul>
	 */
    public int[][] getEdgeEndsArray()
    {
    	if(edgeEnds == null)
    		init_aretes();
    	
    	return edgeEnds;
    }
    
    /**  
     * @param s: vertex
     * @return the numbers of the edges incident to s, in the order of its neighbours
     */
	public int[] getIncidentEdges(int s)
	{
		if(succAretes == null)
			init_aretes();
		
		return succAretes[s];
	}
	
	/**  
	 * @param: s: vertex, ith successor of s
     * @return (num) of the ith adjacent edge of a vertex
     * @see getIncidentEdges ; same method providing array
     */
	public final int getIthEdge(int s, int i)
	{
		if(succAretes == null)
			init_aretes();
		
		return succAretes[s][i];
	}
	
	/**  
	 * @return filename 
	 */
	public String getFilename()
	{
		if(filename!=null)
            return filename;
        else
            return "_file?_";
	}
	/** Same method for absolute path (more precise, but possibly longer) */
	public String getAbsolutePath() {
		if(absolutePath!=null)
			return absolutePath;
        else
            return "_path?_";
	}
	
	/**  
	 * Get the (1+j)th neighbour of vertex i (j>=0) is
	 * 	- successor[i][j+1] if j<successor[i][0]
	 *  - predecessor[i][j - successor[i][0] +1] otherwise
	 * @param s: vertex, ith successor of s
	 * @throws java.lang.ArrayIndexOutOfBoundsException
	 */
	public final int getIthNeighbour(int s, int i)
	{
		// Neighbour index i runs over successors first, then over pred-only entries. With 2
		// successors, i = 2 reads pred[s][1].
		if(i<succ[s][0])
			return succ[s][i+1];
		else
			return pred[s][i-succ[s][0] +1];
	}
	
	/**
	 * getter vertex label
	 */
	public int getVertexLabel(int s)
	{
		if(vertexLabels!=null)
			return vertexLabels[s];
		else 
			return 0;
	}
	
	/**
	 *  setter vertex label
	 */
	public void setVertexLabel(int s, int label)
	{
		assert( vertexLabels!=null) : "labels sommets non initialise";
		vertexLabels[s]=label;
	}
	
	/**
	 * getter edge label (0 if the graph has no edge labels)
	 * 
	 * @param x: vertex/vertex for edges and from/to for directed arcs
	 */
	public int getEdgeLabel(int x, int y)
	{
		if(arcLabel!=null )
			return arcLabel[x][y];
		else
			return 0;
	}
	
	/**
	 * getter edge label from the edge number (0 if the graph has no edge labels)
	 */
	public int getEdgeLabel(int a)
	{
		assert(!directed) : "get label Arete sur graphe oriente";
		if(arcLabel==null )
			return 0;
		else
		{
			if(edgeEnds==null)
				init_aretes();
			
			return arcLabel[edgeEnds[a][0]][edgeEnds[a][1]];
		}
	}
	
	/**
	 * @return label of the directed arc (from,to)
	 */
	public int getArcLabel(int from, int to)
	{
		if(arcLabel==null )
			return 0;
		else{
			return arcLabel[from][to];
		}
	}
	
	/** set label for a edge (label applied to both arcs)*/
	public void setEdgeLabel(int edge, int value)
	{
		assert(arcLabel!=null) : "arcLabel non initialise";
		if(edgeEnds==null)
			init_aretes();
		// Both arcs of the edge carry the label, so either order reads it back.
		arcLabel[edgeEnds[edge][0]][edgeEnds[edge][1]] = value;
		arcLabel[edgeEnds[edge][1]][edgeEnds[edge][0]] = value;
	}
	
	public void eraseAllLabels(boolean onVertices, boolean onEdges){
		// Once the arrays are dropped, the label getters return 0 and
		// isVertexLabeled/isEdgeLabeled return false.
		if(onEdges)
			arcLabel=null;
		if(onVertices)
			vertexLabels=null;
	}
	
    /** get min and max values for vertex labels
     */
	public final int[] getMinMaxVertexLabel()
	{
		if(vertexLabels!=null)
		{
			int couple[] = new int[2];
			couple[MIN_LABEL_IDX]=vertexLabels[0];
			couple[MAX_LABEL_IDX]= vertexLabels[0];
			
			// Index 0 seeds both bounds, so the loop stops at 1.
			for(int i=vertexLabels.length-1; i>0; i--)
            {
                if(vertexLabels[i] < couple[MIN_LABEL_IDX])
                    couple[MIN_LABEL_IDX] = vertexLabels[i];
                if(vertexLabels[i] > couple[MAX_LABEL_IDX])
                    couple[MAX_LABEL_IDX] =  vertexLabels[i];
            }
            return couple;
		}else
			return null;
    }
	
	/**
     * Get the min and max values for edges labels
     */
	public final int[] getMinMaxEdgeLabel()
    {
		// nbArc > 0 is required because edgeEnds[0] seeds both bounds.
		if(arcLabel!=null && nbArc>0) {
			assert(!isDirected()) : " getMinMaxEdgeLabel() not implemented for directed graphs"; 
            getEdgeEndsArray();
            int couple[] = new int[2];
            
            int v = arcLabel[edgeEnds[0][0]][edgeEnds[0][1]];
            
            couple[MIN_LABEL_IDX]=v;
            couple[MAX_LABEL_IDX]=v;
            
            for(int i=edgeEnds.length-1; i>0; i--) {
                v= arcLabel[edgeEnds[i][0]][edgeEnds[i][1]];
                if( v < couple[MIN_LABEL_IDX])
                    couple[MIN_LABEL_IDX] = v;
                if(v > couple[MAX_LABEL_IDX])
                    couple[MAX_LABEL_IDX] =  v;
            }
            return couple;
        } else
        	return null;
    }
	
	/**  number of arcs */
	public final int getArcNumber()
	{
		return nbArc;
	}
	
	/**  number of vertices */
	public final int getVertexNumber()
	{
		return degr.length;
	}
	
	/** @return number of 2-connected components */
	public int getNumberOf_2_ConnectedComponents()
	{
		if(nbC2C<0)
			computeConnexity();
		return nbC2C;
	}

	/** @return number of 2-edge connected components */
	public int getNumberOf_2edge_ConnectedComponents()
	{
		if(nbC2aretC<0)
			computeConnexity();
		return nbC2aretC;
	}
	
    /** @return number of connected components */
    public int getNumberOfConnectedComponents()
    {
        if(nbCC<0)
            computeConnexity();
        return nbCC;
    }

    /** Get the vector of predecessors of vertex n */
    protected int[] getPred(int n)
    {
        return pred[n];
    }
    
    /** Get the vector of successors of vertex n */
    protected int[] getSucc(int n)
    {
    	return succ[n];
    }
    
    /** true if the graph is 2-connected */
    public boolean is2Connected()
    {
        // Requires a connected graph with a single 2-edge-connected and a single 2-connected
        // component.
        if(is2edgeConnected() && getNumberOf_2_ConnectedComponents() ==1)
            return true;
        else
            return false;
    }
    
    /** true if the graph is 2-edge connected */
    public boolean is2edgeConnected()
    {
        if(isConnected() && getNumberOf_2edge_ConnectedComponents() ==1)
            return true;
        else
            return false;
    }
    
    /** true if the graph is connected */
    public boolean isConnected()
    {
        if(getNumberOfConnectedComponents()==1)
            return true;
        else
            return false;
    }
    
    /** return true if the graph is directed */
    public boolean isDirected()
    {
        return directed;
    }
    
    /** returns true if arcs have labels */
    public boolean  isEdgeLabeled()
    {
        if(arcLabel!=null)
            return true;
        else
            return false;
    }

    /** return true if the vertices have labels */
    public boolean  isVertexLabeled()
    {
        if(vertexLabels!=null)
            return true;
        else
            return false;
    }
    
	protected void readGraphDataBaseFile(File f, boolean forceUnDirected)
	{
		// File names starting with "mcs" are read as labeled.
		boolean labeled = f.getName().startsWith("mcs");
		readGraphDataBaseFile(f,labeled, forceUnDirected);
    }
    
	protected void readGraphDataBaseFile(File f, boolean labeled, boolean forceUnDirected)
	{
		int filesize = (int)f.length();
		byte data[] = new byte[filesize];
		try 
		{
			DataInputStream in = new DataInputStream(new FileInputStream(f));
			in.readFully(data);
			in.close();
		}
		catch (IOException e) {e.printStackTrace(System.out); return;}
		
		ByteBuffer buf = ByteBuffer.wrap(data);
		// Every field is an unsigned 16-bit little-endian value read with getChar. The file holds
		// the vertex count, then one label per vertex when labeled, then for each vertex an edge
		// count followed by its targets, each with a label when labeled.
		buf.order(ByteOrder.LITTLE_ENDIAN);
	
		if(buf.remaining() < 2)
		{
			System.err.println("*** Error: truncated graph file "+f.getName());
			return;
		}
		int nbS = buf.getChar();
		
		// each vertex needs at least its edge count (and its label) in the file
		int bytesPerVertex = labeled ? 4 : 2;
		// Labels and edge counts alone take 2 or 4 bytes per vertex, so a larger count cannot fit
		// the file. The nbS-by-nbS arrays below are therefore never sized from such a header.
		if((long)nbS * bytesPerVertex > buf.remaining())
		{
			System.err.println("*** Error: vertex count "+nbS+" inconsistent with size of "+f.getName());
			return;
		}
		
		succ = new int[nbS][nbS+1];
		pred = new int[nbS][nbS+1];
		vois = new int[nbS][nbS];
		degr = new int[nbS];
		
		if(labeled)
		{
			vertexLabels = new int[nbS];
			for(int i=0; i < nbS; i++)
				setVertexLabel(i, buf.getChar());
			arcLabel = new int[nbS][nbS];
		}
		
		nbArc =0;
		for(int i=0; i < nbS; i++)
		{
			int nbe= buf.getChar();
			
			for(int j=0; j < nbe; j++)
			{	
				// One edge entry is 2 bytes for its target plus 2 for its label when labeled, the
				// same sizes as bytesPerVertex.
				if(buf.remaining() < bytesPerVertex)
				{
					System.err.println("*** Error: truncated graph file "+f.getName());
					return;
				}
				int k= buf.getChar();
				if(k >= nbS)
				{
					System.err.println("*** Error: vertex "+k+" out of range in "+f.getName());
					return;
				}
				// addArc ignores duplicates, but the label is written anyway, so a repeated entry
				// overwrites it. With forceUnDirected, the reverse arc copies the label only when
				// it is newly added.
				addArc(i, k);
				if(labeled) arcLabel[i][k]  = buf.getChar();
				
				if(forceUnDirected && addArc(k,i) && labeled) 
					arcLabel[k][i]  = arcLabel[i][k];
			}
		}
		if(buf.hasRemaining())
			System.err.println("WARNING ignoring "+ buf.remaining() + " elements while reading "+f.getName());
		return;
	}
    
	/** reads a LEDA graph file
     * <br>the vertices are numbered from 1 to nbsommets in the file */
	private void readLeda(File f, boolean forceUnDirected)
	{
		try
		{
			BufferedReader in;
			
			in = new BufferedReader(new FileReader(f));
			
			String ligne;
			// Blank lines and lines starting with '#' are skipped before every field.
			ligne=in.readLine().trim();
			while (ligne.equals("") || ligne.startsWith("#"))
				ligne=in.readLine().trim();
            
			if(ligne.startsWith("LEDA.GRAPH"))
			{
				for(ligne=in.readLine().trim(); ligne.equals("") || ligne.startsWith("#"); 
				ligne=in.readLine().trim()) ; // type des labels des sommets
				for(ligne=in.readLine().trim(); ligne.equals("") || ligne.startsWith("#"); 
				ligne=in.readLine().trim()) ; // type des labels des arcs
				for(ligne=in.readLine().trim(); ligne.equals("") || ligne.startsWith("#"); 
				ligne=in.readLine().trim()) ; // nombre de sommets
				
				int nbS = Integer.parseInt(ligne);
				
				// each vertex is described by its own line in the file
				if(nbS < 0 || nbS > f.length())
				{
					System.err.println("*** Error: vertex count "+nbS+" inconsistent with size of "+f.getName());
					in.close();
					return;
				}
				
				succ= new int[nbS][nbS+1];
                pred= new int[nbS][nbS+1];
				vois =  new int[nbS][nbS];
                degr = new int[nbS];
                
                arcLabel = new int[nbS][nbS];
                vertexLabels = new int[nbS];
                
                for(int i=0; i<nbS;i++)
                {
                    // Vertices read from this format all get label 1, and their lines are skipped.
                    vertexLabels[i]=1;
                    for(ligne=in.readLine().trim(); ligne.equals("") || ligne.startsWith("#"); 
					ligne=in.readLine().trim()) ;
                }
                
                for(ligne=in.readLine().trim(); ligne.equals("") || ligne.startsWith("#"); 
				ligne=in.readLine().trim()) ;
				
                
				int nbArcsFichier = Integer.parseInt(ligne);
				nbArc = 0;
				for(int i=0; i<nbArcsFichier;i++)
				{
					for(ligne=in.readLine().trim(); ligne.equals("") || ligne.startsWith("#"); 
					ligne=in.readLine().trim()) ;
					
					StringTokenizer st= new StringTokenizer(ligne," ");
					
					int dep=Integer.parseInt(st.nextToken())-1;
					int ar=Integer.parseInt(st.nextToken())-1;
					
					addArc(dep, ar); if(forceUnDirected) addArc(ar, dep);
					
                    arcLabel[dep][ar]=1;
                    arcLabel[ar][dep]=1;
					
				}            
            }
			in.close();
		}
        catch(IOException e)
        {
            e.printStackTrace();
        }
        catch(java.lang.NumberFormatException e)
        {
            e.printStackTrace();
        }
        
	}
	
	/**
	 * format .dre file implemented for undirected graphs</br>
	 *   with edge labels, each edge becomes an additional vertex colored by its label
	 * 
	 * @param useLabels  true if we want to use graphlabels
	 */
	public String toStringForDreadnaut(boolean addLineFeeds,boolean useLabels)
	{		
		if(directed)
			throw new java.lang.UnsupportedOperationException("toStringForDreadnaut: not implemented for directed graphs ");

		// The output is "n=<count> g", then the adjacency list with ';' between vertices and '.'
		// at the end, then the partition "f=[...]".
		StringBuffer out = new StringBuffer();
		
		out.append("n=");
		int nbsom = getVertexNumber();
		int nbarets = nbArc/2;
		int nbsommetsfinal=useLabels && isEdgeLabeled() ?nbsom+nbarets : nbsom;
		out.append(nbsommetsfinal);
			
		out.append(" g");
		if(addLineFeeds)
			out.append('\n');
		else
			out.append(' ');
		
		ArrayList<CoupleIntInt> typesSommets = new ArrayList<CoupleIntInt>(nbsommetsfinal);
		for (int i = 0; i < degr.length; i++)
				typesSommets.add(new CoupleIntInt(i, (useLabels?getVertexLabel( i):0)));
		// A graph without arcs takes the plain branch even with edge labels, because
		// getMinMaxEdgeLabel returns null when there are no arcs.
		if ((!(useLabels && isEdgeLabeled())) |nbArc<1)
		{
        for (int i = 0; i < degr.length; i++)
        {   if(i>0) 
            {
                out.append(';');
                if(addLineFeeds) out.append('\n');
            }
            
            boolean pasprems=false;
            
            // Only neighbours greater than i are listed, so each edge is written once.
            for (int s = 1; s <= succ[i][0]; s++)
                if(succ[i][s] > i) {
                    if(pasprems)
                        out.append(' ');
                    else
                        pasprems=true;
                    
                    out.append(succ[i][s]);
                }
        }
        out.append('.');
        if(addLineFeeds) out.append('\n');
		}
		else
		{
            int decalage_label_positif, decalage_label_negatif;
            
            int [] bornesTypesSommets= getMinMaxEdgeLabel();
			
			// Edge labels are shifted away from zero: negative ones by the minimum, the others
			// (including 0) by the maximum. With labels from -2 to 3, -1 gives -3, 0 gives 3 and 2
			// gives 5.
			if(bornesTypesSommets[MIN_LABEL_IDX] < 0)
				decalage_label_negatif = bornesTypesSommets[MIN_LABEL_IDX];
			else
				decalage_label_negatif = 0;
			
			if(bornesTypesSommets[MAX_LABEL_IDX] >0)
				decalage_label_positif = bornesTypesSommets[MAX_LABEL_IDX] ;
			else
				decalage_label_positif = 0;
			
            for (int i = 0; i < nbarets; i++)
            {
                int label = getEdgeLabel(i);
                if(label < 0 )
                    label+=decalage_label_negatif;
                else
                    label+=decalage_label_positif;
                    
                // la couleur arc pour la demultiplexion( aussi bien en positif qu'en negatif) 
                typesSommets.add(new CoupleIntInt(nbsom+i, label));        
            }
            for (int i = 0; i < degr.length; i++)
            {   if(i>0) {
                out.append(';');
                if(addLineFeeds) out.append('\n');
            		}
                
                boolean pasprems=false;
                
                // In this branch each original vertex is joined only to the vertices standing for
                // its incident edges.
                for (int aret: getIncidentEdges(i))
                {
                    if(pasprems)
                        out.append(' ');
                    
                    out.append(aret+nbsom);
                    pasprems=true;
                }
            }
            out.append('.');
            if(addLineFeeds) out.append('\n');
        }
        
    // The sort is stable, so within one colour the keys keep their ascending insertion order,
    // which the range merging below relies on.
    Collections.sort(typesSommets);
				   
    if(!addLineFeeds)out.append(' ');
    
    out.append("f=[");
         
    // Sommets  (option générale)
    
    int last_val=0;
    boolean pasprems=false;
    int last_key=-1, last_added_key=-1;
   
	// Cells are ordered by value and separated by '|', and consecutive keys are merged into
	// ranges. Keys 0,1,2,5 of one value and key 6 of a higher value give "0:2,5|6".
	for(int idx=0 ; idx <typesSommets.size(); idx++) {
		CoupleIntInt cpl=typesSommets.get(idx);
		if(idx>0)
            if(last_val!=cpl.valeur) {
                if (last_added_key!=last_key) {
                    out.append(':');
                    out.append(last_key);
                }
                out.append('|');
				pasprems=false;
			}
		
		if(pasprems) {
               // A gap in the keys closes the current range, writing ":last_key" only if it spans
               // more than one key, and starts a new one after ','.
               if(cpl.cle != last_key+1) {
                    if (last_added_key!=last_key) {
                        out.append(':');
                        out.append(last_key);
				    }
                    out.append(',');
                    out.append(cpl.cle);
                    last_added_key=cpl.cle;
                }
        }
        else {
            out.append(cpl.cle);
            pasprems=true;
			last_added_key=cpl.cle;
        }
        
            last_key=cpl.cle;
            last_val= cpl.valeur;
	}
		
        if (last_added_key!=last_key) {
            out.append(':');
            out.append(last_key);
        }
        out.append(']');
        return out.toString();
	}

    public boolean isPred(int tail, int head)
    {
            return isArc(head, tail);
    }
	
	/**<br>This method saves the graphs as a .gw file. It is compatible with the LEDA package.*/
	public void saveAsLeda(File f) 
		throws java.io.IOException
	{	
		PrintWriter out = new PrintWriter(new FileWriter(f), true);

		out.println("LEDA.GRAPH");
		out.println("int");out.println("string");
		
		out.println( degr.length);
		int i;
		for(i=0;i< degr.length;i++){
			// LEDA vertices are 1-based, so arc ends are written +1. nbArc counts both arcs of
			// each undirected edge, and both are written.
			out.println("|{"+i+"}|");
		}	
		
		out.println(nbArc);
		
        for(i=0;i< degr.length;i++){
            for(int s=1;s<=succ[i][0];s++){
                out.println( i+1+" "+(succ[i][s]+1)+" 0 |{a_"+i+"_"+(succ[i][s])+"}|");
            }
        }
        out.close();
	}

    public  void saveSubgraphAsLeda(File f, int ns, int renumerot[], int anciennum[]) 
        throws java.io.IOException
    {	
        PrintWriter out = new PrintWriter(new FileWriter(f), true);

        out.println("LEDA.GRAPH");
        out.println("int");out.println("string");
		
        out.println(ns);
        
        int nb_arc=0;
        int vois;
        // renumerot[v] < 0 excludes v, and anciennum[i] is the vertex of this graph that becomes
        // subgraph vertex i. This first pass only counts arcs, since the count must precede the
        // arc lines.
        for(int i=0;i< ns;i++){
           out.println("|{"+anciennum[i]+"}|");
           for(int s=1; s<= succ[anciennum[i]][0]; s++) {
               if(renumerot[ succ[anciennum[i]][s] ]>=0)
                   nb_arc++;
           }
        }
		
		out.println(nb_arc);
		
        for(int i=0; i< ns; i++){
            for(int s=1;s<=succ[anciennum[i]][0];s++){
                vois=succ[anciennum[i]][s];
                if(renumerot[vois]>=0)
                    out.println( i+1+" "+(renumerot[vois]+1)+" 0 |{a_"+anciennum[i]+"_"+vois+"}|");
            }
        }
        out.close();
    }
    
	/** save graph structure as .dot file  */
	public void saveAsDOT(File f) 
	throws java.io.IOException
	{
		PrintWriter out = new PrintWriter(new FileWriter(f), true);	
		//graph g { ..  n_3 [label="A"] ... n_5 -- n_4 [label="basefer"] ...}
		
		if(isDirected())
			out.println("digraph {");
		else
			out.println("graph {");
		for(int i=0;i< degr.length;i++){
       		out.print(" n_"+i+"[label=\"");
       		if(isVertexLabeled())
       			out.print(" n"+i+"<"+getVertexLabel(i)+">");
       		else
       			out.print(i);
       		out.println("\"]");
		}	
		
		 if(isDirected()) {
        	for(int i=0;i< degr.length;i++){
        		for(int s=1;s<=succ[i][0];s++){
        			out.print(" n_"+i+" -> n_"+ (succ[i][s]));
        			
        			if(isEdgeLabeled())
        				out.print("[label=\""+getArcLabel(i,succ[i][s]) + "\"]");
        			
					out.println(";");
        		}
			}
        }
        else
        {
        	for(int i=0;i< degr.length;i++){
        		for(int s=1;s<=succ[i][0];s++){
        			// Each undirected edge is written once, from its smaller end.
        			if(i<=succ[i][s]){
	        			out.print(" n_"+i+" -- n_"+ (succ[i][s]));
	        			 if(isEdgeLabeled()){
	        				 out.print("[label=\"" + getEdgeLabel(i, succ[i][s]) + "\"]");
	            			}
						out.println(";");
        			}
					
        		}
			}
            
        }
        out.println("}");
        out.close();
	}
	
	/** returns true if j is a successor of i */
	@Deprecated
	public boolean succ(int i, int j)
	{
		return isArc(i,j);
	}
	
	public boolean isArc(int tail, int head)
	{
		// vois[tail][head] alone is not enough, since deleteEdge leaves the old position in vois.
		// The entry is accepted only if it lies within the current successor count and that slot
		// still holds head.
		if (vois[tail][head]>0 && vois[tail][head]<succ[tail][0]+1 && succ[tail][vois[tail][head]] == head )
			return true;
		else
			return false;	
	}
	
	/** test if a vertex is an end of an edge*/
	public boolean isEndOfEdge(int vertex, int edge)
	{
		assert(!directed) : "getExtremitesArete sur graphe oriente";
        if(edgeEnds==null)
            init_aretes();
        
        if(edgeEnds[edge][0] != vertex && edgeEnds[edge][1] !=vertex)
        	return false;
        else
        	return true;
	}
	
	/**
	 * @return the number of the edge between i and j if it exists, else -1*/
	public  int edgeBetween(int i, int j)
	{
       // Same validity test as isArc. The edge number is the one stored at j's 0-based successor
       // position in i's row.
       if (vois[i][j]>0 && vois[i][j]<succ[i][0]+1 && succ[i][vois[i][j]] == j )
       {	if(succAretes==null)
            init_aretes();
            return succAretes[i][vois[i][j]-1];
       }
            return -1;
	}
	
	/** removes the edge i <-> j.
	 * @param i, j ends of the edges to remove */
	public void deleteEdge(int i, int j)
	{
		assert( !directed ): "Attention : supression arete dans graphe oriente"; 

		if(isArc(i,j))
		{	
			// si j est un successeur de i
            int der = succ[i][succ[i][0]];
            // The last successor is moved into j's slot and its vois entry updated. When j is
            // itself last, der == j and the self-assignment is hidden by the count decrement.
            // vois[i][j] keeps its old value, which isArc tolerates.
            succ[i][vois[i][j]]= der;
            vois[i][der]= vois[i][j];
            succ[i][0]--;
            
            int k;
            // Assumes i is present in pred[j], which ajoutUnArc ensures for every stored arc; pred
            // order is not kept.
            for(k=1; pred[j][k]!=i;k++) ;
            pred[j][k] = pred[j][pred[j][0]];
            pred[j][0]--;
            degr[i]--;
            nbArc--;
            
            // si i est un successeur de j
            der = succ[j][succ[j][0]];
            succ[j][vois[j][i]]= der;
            vois[j][der]= vois[j][i];
            succ[j][0]--;
            
            for(k=1; pred[i][k]!=j;k++) ;
            pred[i][k] = pred[i][pred[i][0]];
            pred[i][0]--;
            
            nbArc--;
            degr[j]--;
            
            edgeEnds=null; 
            succAretes=null;
            
		}
		else   
			System.err.println(" Erreur : arete "+i+" <-> "+j+" n'existe pas");
	}

	/**
	 * Get the induced subgraph from the list of indices </br>
	 * */
	public Bloc getInducedSubgraph(int[] set)
	{				
        LinkedHashSet<Integer> tops = new LinkedHashSet<Integer>(set.length);
        
        for(int s: set)
            tops.add(s);
        
        LinkedHashSet<Integer> edges = new LinkedHashSet<Integer>();
        for(int x : set)
            for(int i=0; i<degr[x]; i++)
            {
                int v = getIthNeighbour(x,i);
                if(tops.contains(v))
                {
                    int e = edgeBetween(x,v);
                    if(!edges.contains(e))
                        edges.add(e);
                }
            }
		return new Bloc(this, tops, edges);
	}
	
	public byte[][] getAdjacencyMatrix()
	{
		int taille = getVertexNumber();
		byte[][] res = new byte[taille][taille];
		for (int i = 0; i < taille; i++)
		{
			// The diagonal and both entries of an adjacent pair are 2, the rest 0. Only isArc(i,j)
			// with i < j is tested, then mirrored.
			res[i][i] = 2;
			for (int j = i + 1; j < taille; j++)
				if (isArc(i, j))
				{
					res[i][j] = 2;
					res[j][i] = 2;
				}
		}
		return res;
	}
	 
	/** tell if both edges share a common extremity */
	public boolean shareCommonEnd(int edge1, int edge2)
    {
		int ext_a_1=getEdgeEnd(edge1, 0);
        int ext_a_2=getEdgeEnd(edge1, 1);
        int ext_alpha_1=getEdgeEnd(edge2, 0);
        int ext_alpha_2=getEdgeEnd(edge2, 1);
		
        if(ext_a_1==ext_alpha_1 || ext_a_1==ext_alpha_2 || ext_a_2==ext_alpha_1 || ext_a_2==ext_alpha_2)
			return true;
		else return false;
    }

    /** String representation of the graph (detailed if graph is small) */
    @Override
	public String toString()
	{
		return describe(100);
	}
	
	/** String representation of the graph, detailed if n+m is small enough
	 @param max_n_plus_m_for_long_output maximum threshold for n+m to disply a long output */
    public String describe(int max_n_plus_m_for_long_output)
	{
		StringBuffer rep = new StringBuffer(getClass().getSimpleName());
		
		// Details are printed only when vertices plus arcs stay within the threshold; toString
		// uses 100.
		boolean long_output = degr.length + nbArc  <= max_n_plus_m_for_long_output ;
		
		if(directed)
			rep.append(" directed");
		
		rep.append( " n=");
        rep.append(degr.length );
		
		if(long_output && isVertexLabeled())
			// we detail the labels on vertices
			for(int i=0 ; i<degr.length ; i++) {
				rep.append(' ');
				rep.append(i);
				rep.append("/");
				rep.append(getVertexLabel(i));
			}
		
		if(directed)
		{
			 rep.append( " m=");
			 rep.append( nbArc);
			 if(long_output)
	            for(int i=0;i<degr.length;i++)
	            	for(int j=0;j<degr.length;j++)
	            		if(isArc(i, j)){
	                        rep.append(" ");
	            			rep.append(i);
	            			rep.append("->");
	            			rep.append(j);
	            			
	            			if(arcLabel!=null)
	            				{
		            			rep.append("/");
	            				rep.append( getEdgeLabel(i, j));
	            				}
					}
		}
        else
		{
			 rep.append( " m=");
			 rep.append( nbArc/2); rep.append( "(edges) ");
			 
			 // Forces edge numbering so edgeEnds is filled before the listing.
			 getEdgeEndsArray(); // pour lancer l'initialisation des extremites d'arete
			 if(long_output)
				for(int a=0; a<edgeEnds.length;a++) {
        			int i=edgeEnds[a][0], j=edgeEnds[a][1];
        			rep.append(' ');
        			rep.append(a);
        			rep.append(':');
        			rep.append(i);
        			rep.append('-');
        			rep.append(j);
        			
        			if(isEdgeLabeled()){
        				rep.append('/');
        				rep.append(getEdgeLabel(i, j));
        			}
				}
		}
		return rep.toString();
	}
	
    /** @return an arraylist object composed of the vertices traversed in breadth first order
	 */
	public ArrayList<Integer> parcoursLargeur(int depart)
	{
		int som;
		int v;
        
        ArrayList<Integer> explore = new ArrayList<Integer>();
		explore.add(depart);
        
        int next_idx_som = 0;
        while (next_idx_som < explore.size()) {
          som = explore.get(next_idx_som);
          next_idx_som++;
        
          for(int i=0;i<degr[som];i++) {
            v=getIthNeighbour(som, i);
            // contains scans the list, so each check is linear in the number of vertices found so
            // far.
            if (!explore.contains(v)) {
              explore.add(v);
            }
          }
        }
        
        return explore;
	}

	public float[] getXY(int vertex)
	{
		// Returns the stored array itself when coordinates exist, otherwise a new {0, 0}.
		if(coordXY != null)
			return  coordXY[vertex];
		else
			return new float[] {0, 0};
	}
	
	
	public String toString2()
	{
		String rep="sommet : \n"+degr.length +"\n";
		int deg=0;
		for(int i=0 ;i< degr.length ;i++){
			// The arc count is the sum of the successor counts.
			deg+=succ[i][0];
			rep+=i+"\n";
		}
		
		rep+="arete : \n" + deg + "\n" ;
		
		for(int i=0 ;i< degr.length ;i++){
			for(int j=0;j<degr.length;j++){
				if(isArc(i, j) )
					rep+=i+" "+j+"\n";
			}	
		}
		
		return rep;
	}
	
	public String toString3()
	{
		String rep="sommet : \n"+degr.length +"\n";
		int deg=0;
		for(int i=0 ;i< degr.length ;i++){
			deg+=succ[i][0];
			rep+=i+"\n";
		}
		
		rep+="arete : \n" + deg + "\n" ;
		for(int i=0 ;i< degr.length ;i++){
			for(int j=1;j<succ[i][0]+1;j++){
                rep+= i+" "+succ[i][j]+"\n";
			}	
		}
		
		return rep;
	}

	public void setFilename(String filename) {
		this.filename=filename;
	}
	
}
