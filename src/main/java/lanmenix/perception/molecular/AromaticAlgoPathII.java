package lanmenix.perception.molecular;

import lanmenix.graph.Bloc;
import lanmenix.graph.molecular.UMolGraph;

import java.util.BitSet;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;

/**
 * (ansatz 2) stratégie de construction des cycles : si on a un cycle C = P1.P2 alors on imposera que le sommet_debut de P1
 * est plus petit que celui de P2 et donc on stockera seulement les chemins P qui transposent un cycle si et seulement si
 * P.sommet_debut>P.sommet_milieu et P.sommet_fin> P.sommet_milieu; 
 * @see AromaticAlgo
 */

public class AromaticAlgoPathII
extends AromaticAlgo
{
	/**
	 * Orders paths around one centre vertex by their far end, the end that is not the centre.
	 * Vertex numbers are non-negative, so the subtraction cannot overflow.
	 */
	class ComparatorPath
	implements Comparator <AromaticPathOLD>
	{
		int centre;
		public ComparatorPath(int sommet_central)
		{
			this.centre = sommet_central;
		}

		public final int compare(AromaticPathOLD path1, AromaticPathOLD path2)
		{
			int second1 = path1.getEnd(0) == centre ? path1.getEnd(1) : path1.getEnd(0);
			int second2 = path2.getEnd(0) == centre ? path2.getEnd(1) : path2.getEnd(0);
			return second1 - second2;
		}
	}
	
	/** constructor for the class AromaticAlgoPathII
	 * @param graph the underlying molecular graph which correspond to the molecule on whom we want to run the algorithm
	 * @param enumerer_tous_les_cycles boolean, determine si on doit enumerer tous les cycles elementaires plans ou pas.
	 * @param enumerer_aussi_les_antiaromatic a boolean variable stipulating if we want to search also antiaromatic ring or not. 
	 */
	public AromaticAlgoPathII(UMolGraph graph, boolean enumerer_tous_les_cycles, boolean enumerer_aussi_les_antiaromatic)
	{
		super(graph,enumerer_tous_les_cycles,enumerer_aussi_les_antiaromatic);	
	}

	/** Constructor which takes only the molecular graph as argument
	 * @param graph the underlying molecular graph which correspond to the molecule on whom we want to run the algorithm
	 */
	public AromaticAlgoPathII(UMolGraph graph)
	{
		super(graph);	
	}
	
	
	LinkedList <AromaticPathOLD> fifoPath = new LinkedList <AromaticPathOLD>();
	
	/** chercher recherche les cycles aromatiques à partir des chemins construits par la méthode construire_chemins_initiaux()  
	 *
	 */
	protected final void chercherArom(Bloc c2c)
	{
		// The queue is a field that extend_path appends to, so entries left from an earlier block
		// must not carry over.
		fifoPath.clear();
		final HashSet<Integer> sommetsAetudier = construire_chemins_initiaux(c2c);

		if(sommetsAetudier.isEmpty()){
			return;
		}

		for(int sommet : sommetsAetudier)
		{			
			// After this sort, paths whose far end is below sommet form a prefix. The scan skips
			// that prefix, so only paths where sommet is the smallest of their three vertices are
			// queued.
			Collections.sort (cheminsSommets[sommet], new ComparatorPath(sommet));

			//construction de la fifo contenant tous les path initiaux 
			int i=0;
			while(i < cheminsSommets[sommet].size() && cheminsSommets[sommet].get(i).getEnd(0) < sommet) i++;
			int maxi = cheminsSommets[sommet].size()-1;
			while(i < maxi)
			{
				fifoPath.addLast(cheminsSommets[sommet].get(i));
				i++;
			}

			//si le parametre enumerer_tous_les_cycles est à false, alors 
			//	on extraira un cycle mais tant qu'il a un cycle, on continue à l'extraire.
			//il n'y a que dans le cas "tout les cycles" que l'on itere tant qu'il y a quelquechose 

			while((enumerer_tous_les_cycles || !aretesAtraiter.isEmpty()) && !fifoPath.isEmpty())
			{
				// Paths leave from the front while extend_path appends to the back, so they are
				// grown in order of creation. Unless every cycle is wanted, the search stops once
				// aretesAtraiter is empty.
				AromaticPathOLD ch = fifoPath.removeFirst();
				extend_path(ch);
			}

			//on vide la fifo avant de passer au sommet suivant
			fifoPath.clear();
		}
	}//fin cherchearom

	protected final void extend_path(AromaticPathOLD chemin)
	{
		final int som0 = chemin.getEnd(0);
		final int som1 = chemin.getEnd(1);
		final int som_second;
		if(chemin instanceof AromaticPathBis) som_second = ((AromaticPathBis) chemin).secondSommet;
		else som_second = chemin.getEnd(1);
		
		//on ne garde que les chemins dont la première extrémité n'est pas inférieure à som0
		for(AromaticPathOLD ch0 : cheminsSommets[som1])
		{
			nb_test++;

			// Only paths whose first end is at least som0 are tried, so som0 stays the smallest
			// starting vertex.
			if( ch0.getEnd(0) < som0 ) continue;
			/* (ansatz 1) extend_path(AromaticPathOLD chemin):ajout à la fin à la liste des chemins que si compatible
			 * l'extension par ch0 du chemin est  autorisée ssi les chemins n'ont qu'en commun que l'une des 2 extrémités
			 * dans ce cas, cette extremité commune est le point de fusion
			 */
			final int idx_0 = ch0.getEnd(0) == som1 ? 0 : 1;
			if( !chemin.compatible(1, ch0, idx_0) ) continue;
			// Cloned so the union leaves the atom set of chemin unchanged.
			final BitSet bs = (BitSet) chemin.getAtoms().clone();
			bs.or(ch0.getAtoms());
			// Shared atoms are |A|+|B|-|A∪B|. With 5 and 4 atoms and a union of 8, nbcom is 1,
			// meaning only the junction is shared. A value of 2 means the far ends meet too, which
			// closes a ring.
			final int nbcom = ch0.getAtoms().cardinality() + chemin.getAtoms().cardinality() - bs.cardinality();

			int nbepi = ch0.ePI + chemin.ePI;
			// When the junction end has type L, the sum drops by 2, e.g. 4+4 gives 6.
			if(ch0.type_extrem[idx_0] == TYPE_L) nbepi -= 2;
			boolean continuer = false;			
			if(nbcom == 1) // cas1
			{
				continuer = true; 
			}
			else if (nbcom == 2)
			{
				// cas 2
				// Ici, on a 2 chemin se termine par le même sommet
				// ch0.getEnd(1-idx_0) correspond forcément au sommet de départ du chemin sur lequel on étend sinon
				// ch0 serait un sous chemin de chemin et ses sommets serait déjà traité
				if(som0 == ch0.getEnd(1-idx_0) && chemin.compatible(0, ch0, 1-idx_0) 
						&& som_second < som1
				)
				{
					// Reached only for the traversal whose second vertex is below som1, so the
					// reverse traversal of the same ring is not added again.
					if(ch0.type_extrem[1-idx_0] == TYPE_L) nbepi -= 2;
					// Keeps 4n+2 counts: 6 gives (6-2)%4 = 0, while 4 and 8 are rejected unless
					// antiaromatic rings are asked for.
					continuer = enumerer_aussi_les_antiaromatic || ((nbepi-2)%4 == 0);
				}
			}

			if(continuer)
			{
				final int elementschemin[] = new int[ch0.length() + chemin.length()];	
				System.arraycopy(ch0.getBonds(),   0, elementschemin, 0,          ch0.length());
				System.arraycopy(chemin.getBonds(), 0, elementschemin, ch0.length(), chemin.length());

				if(nbcom == 1)
				{
					final int xMin = som0;
					final int x1 = ch0.getEnd(1-idx_0);						
					final byte b_xMin = chemin.ord[0];
					final byte b_x1 = ch0.ord[1-idx_0];
					
					// The new path runs from som0 to the far end of ch0 and carries som_second
					// forward unchanged.
					final AromaticPathBis newch = new AromaticPathBis(xMin, chemin.type_extrem[0], x1, ch0.type_extrem[1-idx_0], bs, elementschemin,b_xMin,b_x1,  nbepi, som_second);
					fifoPath.addLast(newch);
				}
				else
				{
					int tab[] = new int[bs.cardinality()];
					int k=0;
					// Reads bits from the top down, so tab lists the ring atoms in decreasing
					// order.
					for(int i_bs=bs.size()-1; i_bs>=0; i_bs--)
						if(bs.get(i_bs))
							tab[k++]=i_bs;

					// removeAll drops every copy of each bond of the ring.
					for(int liaison : elementschemin) aretesAtraiter.removeAll(Collections.singleton(liaison));
					result.add(new Bloc(getGraph(), tab,elementschemin, nbepi,  this));				
				}
			}
		}
	}//end extend path


	/** retourne le chemin si extrem1 > extrem2, puis l'ajoute à la liste des cheminsSommets
	 * @param ch chemin à indexer
	 * @param extrem1 première extrémité du chemin
	 * @param extrem2 seconde extrémité du chemin
	 */	
	protected final void ajouter_chemin(AromaticPathOLD ch, int extrem1, int extrem2)
	{
		// Later getEnd(0) tests in this class rely on the orientation set here.
		if(extrem1>extrem2){
			ch.reverse();
		}		
		super.ajouter_chemin(ch, extrem1, extrem2);
	}

}
