package lanmenix.graph;

import lanmenix.util.Urandom;

import java.io.IOException;

/** mini générateur azleatoire d'un graphe contenant exactement n sommets
 *    construit une liste de composantes connexes, chacune formee de composantes 2-arete-connexes, triangles ou aretes
 *    reliees entre elles par des aretes
 */
public final class RandomGraphGenerator {

	private Urandom raf;

	
	
	/** taille min par defaut d'une composante connexe
	 */
	protected static short DEFAULTminCC = 3;
	
	/** taille max par defaut d'une composante connexe generee par newRandomDirectedGraph
	 */
	protected static short DEFAULTmaxCC = 60;
	

	
	
	//CONSTRUCTORS

	/** constructeur de RandomGraphGenerator avec une nouvelle source d'aleatoire
	 */
	public RandomGraphGenerator()
	{
		this (new Urandom());
	}
	
	public RandomGraphGenerator(Urandom ur){
		raf = ur;
	}
	
	
	
	/** nouveau graphe azleatoire de n sommets
	 * 	permet une diversité de composantes connexes majoritairement 3connexes (simplexes)
	 * 
	 * @param n
	 * @throws IOException si la lecture de l'aleatoire echoue
	 */
	public UGraph newRandomDirectedGraph(short n) throws IOException	{
		return newRandomDirectedGraph (n, DEFAULTminCC, DEFAULTmaxCC);
	}

	
	
	/** nouveau graphe azleatoire de n sommets
	*	permet une diversité de composantes connexes majoritairement 3connexes (simplexes)
	 * 
	 * @param n
	 * @param min : taille min d'une composante connexe
	 * @param max : taille max d'une composante connexe
	 */
	public UGraph newRandomDirectedGraph(short n, short min, short max) throws IOException	{
		
		assert (n < Short.MAX_VALUE): "on suppose n inf\u00e9rieur \u00e9 32767";
		// Sizes below DEFAULTminCC are raised to it, and max is never left below min.
		if (min < DEFAULTminCC)
			min = DEFAULTminCC;
		if (max < min)
			max = min;

		short nbCC=0;
		int m=0;

		// CC = composante connexe, CAC = composante cactus ou 3connexe
		// (n/3 + 1 : la derniere composante peut etre plus petite que min)
		short[] tailleCC=new short[n/3 + 1];
		short[] nbCAC=new short[n/3 + 1];
		short[][] tailleCAC = new short[n/3 + 1][n];
		int[][] nbaretesCAC = new int[n/3 + 1][n];
		short nextn = 0;
		while (nextn < n) {
			int taillec;
			// When at most min vertices remain, they all form the last component, which may then
			// be smaller than min.
			if (n-nextn > min) 
				do {
					// The size is min plus a scaled draw, so it can reach min+max. With min 3, max
					// 60 and 10 vertices left, it is 3 + floor(r*7), that is 3..10.
					taillec = min + (int) Math.floor( (raf.readPositiveShort () / (double)Short.MAX_VALUE) * Math.min(n-nextn-min, max));
				} while (taillec < min); 
			else
				taillec = n-nextn;
			
			tailleCC[nbCC] = (short) taillec;

			// pour chaque composante connexe creee, on la subdivise azleatoirement en composantes
			//   majoritairement triconnexes (simplexes), eventuellement de taille 2 (arretes) et de taille 1
			short nbcac=0;
			int taillecac;
			int libre = taillec;
			while (libre>0)
			{
				if (libre <=3)
					taillecac = libre;
				else 
					do {
						// Drawn in 1..libre and redrawn below 3; libre 8 gives 1 + floor(r*7). A
						// remainder of 1 or 2 later becomes a single vertex or a single edge.
						taillecac=1+(int)(Math.floor((raf.readPositiveShort () / (double)Short.MAX_VALUE) * (libre-1)));
					} while (taillecac < 3);
				
				// For sizes 4 and up, the edge count is t + floor(r*t(t-3)/2), ranging from a
				// cycle's t up to t(t-1)/2 for a complete graph; t = 5 gives 5..10.
				tailleCAC[nbCC][nbcac] = (short) taillecac;
				
				// pour une taille de 3, 2 ou 3 aretes
				if (taillecac == 3)
				{
					if (raf.readBoolean ())
						nbaretesCAC[nbCC][nbcac] = 2;
					else
						nbaretesCAC[nbCC][nbcac] = 3;
				}
				else
				// une seule arete pour une taille de 2
				if (taillecac == 2)
					nbaretesCAC[nbCC][nbcac] = taillecac - 1;
				else
					nbaretesCAC[nbCC][nbcac] = taillecac + (int)(Math.floor((raf.readPositiveInt () / (double)Integer.MAX_VALUE) * taillecac * (taillecac-3)/2.0));
				
				m+=nbaretesCAC[nbCC][nbcac];
				if (nbcac>0)	m++;// cac rattache a la precedente composante
				nbcac++;
				libre-=taillecac;
			}	
			
			nextn +=taillec;
			nbCAC[nbCC] = nbcac;
			nbCC++;
		} // du while n

		
		// si le dernier CC est de taille 1, on le colle a l'avant-dernier
		if (tailleCC[nbCC-1]==1) {
			// A final component of one vertex becomes an extra cac of size 1, with no edges, in
			// the component before it; ajoutCC then links it by one edge.
			tailleCC[nbCC-2] ++;
			nbCAC[nbCC-2] ++;
			tailleCAC[nbCC-2][nbCAC[nbCC-2] -1] = 1;
			nbaretesCAC[nbCC-2][nbCAC[nbCC-2] -1] = 0;
			nbCC --;
			System.err.println (" ******** collage dernier CC=1");
		}
		
		
		
		// et enfin, construction du graphe obtenu
		UGraph gr = new UGraph (n, false, false, false);
		
		// renumerotation des sommets (identite)
		short[] renum=new short[n];
		// With identity numbering, the vertices of each component are consecutive, starting at
		// nextn.
		for (short i=0; i<n; i++)
			renum[i] = i;
		
		nextn = 0;
		for (short s=0; s<nbCC; s++){
			ajoutCC (gr, renum, nextn, tailleCC[s], nbCAC[s], tailleCAC[s], nbaretesCAC[s]);
			nextn += tailleCC[s];
		}
		
		
		
		return gr;
	}
	
	
	
	/** ajoute une composante connexe au graphe :
	 *   chacune de ses cac est reliee par une arete aleatoire a un sommet des cac precedentes
	 */
	private void ajoutCC (UGraph g, short[] renum, short next, short taille, short nbCac, short[] taillesCac, int[] nbArCac) throws IOException {
		System.err.println ("CC n="+taille+" nbcac="+nbCac+"  / next="+next);
		
		// Each cac is built before its link edge is added, so the traversal in ajoutCaC only sees
		// that cac's own edges.
		ajoutCaC (g, renum, next, taillesCac[0], nbArCac[0]);
		
		//on ajoute les CaC azleatoirement
		int suiv = next + taillesCac[0];
		for (short i=1; i<nbCac; i++)	{
			// A cac of size 1 has no inner edges and gets only the link edge below.
			if (taillesCac[i] > 1)
				ajoutCaC (g, renum, suiv, taillesCac[i], nbArCac[i]);
			else
				System.err.println ("  CAC n="+taillesCac[i]+" ar="+nbArCac[i]+"  / next="+suiv);

			int k,l;
			// k lies in the new cac [suiv, suiv+size); the loop redraws the out-of-range value
			// that a draw of 1 gives.
			do {	k = suiv + (short) Math.floor((raf.readPositiveShort ()/(double)Short.MAX_VALUE)*taillesCac[i]);
			} while (suiv>k || k>=suiv+taillesCac[i]);
			// l lies in the earlier cacs [next, suiv), so the component stays connected as a tree
			// of cacs.
			do {	l = next + (short) Math.floor((raf.readPositiveShort ()/(double)Short.MAX_VALUE)*(suiv - next)); 
			} while (l>=suiv || next> l);
			g.addEdge (renum[k], renum[l]);
			suiv+=taillesCac[i];
		}
	
	}	// du sous-graphe azleatoire de taille taille
	
	


	/** cac 2-arete-connexe, triangle ou arrete
	 */
	private void ajoutCaC(UGraph g, short[] renum, int next, short tailleCac, int nbAr) throws IOException{
		System.err.println ("  CAC n="+tailleCac+" ar="+nbAr+"  / next="+next);

		// arrete
		if (tailleCac == 2)	{
			g.addEdge (renum[next], renum[next+1]);
			return;
		}	
		
		// triangle
		if (tailleCac == 3) {
			g.addEdge (renum[next], renum[next+1]);
			g.addEdge (renum[next+1], renum[next+2]);
			// nbAr 3 closes the triangle; 2 leaves a path.
			if (nbAr==3)
				g.addEdge (renum[next], renum[next+2]);
			return;
		}

		
		// composante 2-arete-connexe : nbAr aretes aleatoires, puis ajout d'aretes
		//    tant qu'un parcours en profondeur trouve un isthme ou un sommet non atteint
		int  l=0;
		int s1, s2;
		
		
		// nbAr aretes aleatoires
		for (int i=0; i<nbAr; i++)	{
			// les extremites sont choisies de degrés non maximal
			do {
				// s1 must still have a free neighbour in the cac, that is, a degree below
				// tailleCac-1.
				s1 = (short) Math.floor((raf.readPositiveShort ()/(double)Short.MAX_VALUE) * tailleCac);
			} while  (++l<10000 && (s1>=tailleCac || (g.getDegr(renum[next+s1])==tailleCac-1)));
			// The counter l bounds the attempts; at 10000 the whole program exits with -1.
			if (l>=10000)	{
				System.err.println (" ZZZZZZZZZzz l = "+l+" s1="+s1);
				System.exit (-1);
			}
			l=0;
			do {
				// s2 must differ from s1 and not be adjacent to it yet, so no loop or repeated
				// edge is added.
				s2 = (short) Math.floor((raf.readPositiveShort ()/(double)Short.MAX_VALUE) * tailleCac);
			} while  (++l<10000 && (s1==s2 || s2>=tailleCac || (g.isArc(renum[next+s1],renum[next+s2]))));
			if (l>=10000)	{
				System.err.println (" ZZZZZZZZZzzz s2 = "+l+" s1="+s1+" s2="+s2);
				System.exit (-1);
			}

			g.addEdge (renum[next+s1], renum[next+s2]);
		} // aretes initiales

		// parcours en profondeur depuis depart (calcul des lambda) : on ajoute une arete
		// a chaque isthme trouve ou pour relier les sommets non atteints, jusqu'a ce qu'il n'y ait plus rien a ajouter
		int depart = renum[next];
		int tours = 0;
		int som;
		int[] Tpre, Tlambda, TnextIndiceVoisin, Tpere;
		boolean ajout ;

		do {
			// Indexed by global vertex number and reallocated each round so everything starts at
			// 0. A Tpre of 0 means unvisited, and preorder numbers start at 1.
			Tpre = new int[g.getVertexNumber ()];
			Tlambda = new int[g.getVertexNumber ()];
			TnextIndiceVoisin = new int[g.getVertexNumber ()];
			Tpere = new int[g.getVertexNumber ()];
			int npre=1;
			ajout = false;
			
			som=depart;
			Tpre[som]=npre;
			Tlambda[som]=npre;
			// -2 keeps the root's parent distinct from the -1 that marks "no neighbour left"; with
			// -1, the root would skip its end test forever.
			Tpere[som]=-2;
			//voisin de som actuellement etudie
			int vois;
				
			System.err.print(" ****");
			while (som>=0){
				if (TnextIndiceVoisin[som] < g.getDegr(som))
					vois = g.getIthNeighbour(som, TnextIndiceVoisin[som]);
				else
					vois = -1;

				// le pere n'est pas un arc arriere
				if (vois == Tpere[som]){
					// Skipping the parent keeps the tree edge from counting as a back edge, which
					// would hide every bridge.
					TnextIndiceVoisin[som]++;
					continue;
				}
									
				if (vois >= 0)	{
					TnextIndiceVoisin[som]++;
					if (Tpre[vois]==0) {
						// arc d'arbre vers un nouveau fils
						npre++;
						Tpre[vois]=npre;
						Tlambda[vois]=npre;
						Tpere[vois]=som;
						som=vois;
						continue;
					}
					else {
						//arc arriere
						if (Tpre[vois]<Tpre[som] && (Tpre[vois]<Tlambda[som]))
							Tlambda[som]=Tpre[vois];
					}
				}
				else
				{
					// retour arriere
					if (Tpre[som]==Tlambda[som]) {
						// l'arete vers le pere est un isthme : on ajoute une arete pour le supprimer
						if (Tpere[som]>=0) {
							// Here no back edge from som's subtree climbs above som, so the edge
							// to its parent is a bridge. Each bridge adds one edge and restarts
							// the traversal.
							ajout = true;
							// If the parent is the root, depart–som is that very tree edge, so a
							// third vertex is linked instead. Otherwise depart–som closes a cycle
							// with the tree path that contains the bridge.
							if (Tpere[som] == depart) {
								l=0;
								do {
									s2 = (short) Math.floor((raf.readPositiveShort ()/(double)Short.MAX_VALUE) * tailleCac);
								} while  (++l<10000 && (renum[next+s2] == depart || renum[next+s2] == som || s2>=tailleCac || (g.isArc(renum[next+s2],depart) && g.isArc(renum[next+s2],som))) );
								if (l>=10000)	{
									System.err.println (" impossible de trouver s2 "+s2);
									// No vertex was found, so nothing was added and this round
									// does not count as an addition.
									ajout = false;
								}
								else
									if (!g.isArc(renum[next+s2],depart))
										g.addEdge(depart, renum[next+s2]);
									else
										g.addEdge(som, renum[next+s2]);
							}
							else
								g.addEdge(depart, som);
						}
						else
							som=-2;
						// The traversal always stops here, either after one change or when it is
						// back at the root.
						break;
					}
					else { // remontee vers le pere
						vois=Tpere[som];
						// On return, the low point passes up to the parent.
						if (Tlambda[vois] > Tlambda[som])
							Tlambda[vois] = Tlambda[som];
						som=Tpere[som];
					}
				}
					
			} // fin du parcours

			// sans isthme trouve, on relie les sommets non atteints
			if (!ajout) {
				// chaque sommet non atteint est relie a un sommet atteint
				for (s1 = 0; s1< tailleCac; s1++)	{
					// After a full traversal, a Tpre of 0 means the vertex was not reached. It is
					// linked to a reached, non-adjacent vertex, and the next round checks the new
					// edge.
					if (Tpre[renum[next+s1]] == 0)	{
						l = 0;
						do {	l++;
								s2 = (short) Math.floor((raf.readPositiveShort ()/(double)Short.MAX_VALUE) * tailleCac);
						} while  (l<10000 && (s2==s1 || s2>=tailleCac || Tpre[renum[next+s2]]==0 || g.isArc(renum[next+s2],renum[next+s1])));
						if (l>=10000) {
							System.err.println(" 376 "+s2);
							System.exit (-1);
						}
						g.addEdge (renum[next+s1], renum[next+s2]);
						ajout = true;
					}
				} 
			}

		} while (++tours < 10000 && ajout);

		System.err.println();
		// Rounds repeat until one adds nothing, up to 10000; past that, the program exits.
		if (tours >= 10000) {
			System.err.println(" pb 2 arete connexite ");
			System.exit (-1);
		}
	}		// fin cac a partir d'aretes
	



}	// classe RandomGraphGenerator
