/*
 * Tests the undirected graph class UGraph: writing a graph to a LEDA-format file and reading it
 * back, counting its components, copying and merging graphs that may carry coordinates, adding
 * vertices and deleting edges, and the random graph generator. Only the file test touches the
 * disk, through the JUnit temporary folder.
 */
package lanmenix.graph;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class GraphesTest {

	@TempDir
	File dossier;

	@Test
	void fichierLeda() throws Exception {
		// un triangle 0-1-2 prolonge par les ponts 2-3 et 3-4
		UGraph gr = new UGraph(5, false, false, false);
		// Five edges: the triangle 0-1-2, then 2-3 and 3-4, which belong to no cycle.
		int[][] aretes = {{0, 1}, {1, 2}, {2, 0}, {2, 3}, {3, 4}};
		for (int[] a : aretes)
			gr.addEdge(a[0], a[1]);
		File f = new File(dossier, "g.gw");
		gr.saveAsLeda(f);

		UGraph lu = new UGraph(f);
		assertEquals(5, lu.getVertexNumber());
		// The graph is undirected, so each of the 5 edges comes back as two arcs: 5 × 2 = 10.
		assertEquals(10, lu.getArcNumber());
		assertFalse(lu.isDirected());
		for (int[] a : aretes)
			assertTrue(lu.isArc(a[0], a[1]) && lu.isArc(a[1], a[0]));
		assertEquals(1, lu.getNumberOfConnectedComponents());
		// Without the two bridges the graph splits into {0, 1, 2}, {3} and {4}, hence 3.
		assertEquals(3, lu.getNumberOf_2edge_ConnectedComponents());
		// les ponts ne sont pas des composantes 2-connexes
		assertEquals(1, lu.getNumberOf_2_ConnectedComponents());
	}

	@Test
	void copieUnionAjoutEtSuppression() {
		UGraph oriente = new UGraph(2, false, false, false);
		oriente.addArc(0, 1);
		oriente.construction();
		// A copy of a graph holding the single arc 0→1 must still report itself as directed.
		assertTrue(new UGraph(oriente, 1).isDirected());

		// dessin is built with its last flag true and keeps coordinates, set through the array
		// returned by getXY; sansXY has that flag false.
		UGraph dessin = new UGraph(2, false, false, true);
		dessin.addEdge(0, 1);
		dessin.getXY(1)[0] = 5;
		UGraph sansXY = new UGraph(1, false, false, false);
		// renumUnion : un indice par sommet de l'union
		int[] renumUnion = new int[3];
		UGraph union = new UGraph(new UGraph[] {dessin, sansXY}, new int[2][], renumUnion);
		assertEquals(3, union.getVertexNumber());
		assertEquals(5.0f, union.getXY(1)[0]);
		assertEquals(0.0f, union.getXY(2)[0]);
		// Union vertex 1 comes from vertex 1 of the first graph; the expected value is written 1 *
		// 2 + 0, that is 2.
		assertEquals(1 * 2 + 0, renumUnion[1]);

		// The added vertex starts at x = 0, and the coordinates already set are kept.
		dessin.addVertices(1);
		assertEquals(0.0f, dessin.getXY(2)[0]);
		assertEquals(5.0f, dessin.getXY(1)[0]);

		// Deleting edge 0-1 must remove both arcs, leaving vertex 0 with degree 0.
		union.deleteEdge(0, 1);
		assertFalse(union.isArc(0, 1) || union.isArc(1, 0));
		assertEquals(0, union.getDegr(0));
	}

	@Test
	void grapheAleatoire() throws Exception {
		// 5 sommets : une composante de plus que n/3 (3 + 2)
		for (short n : new short[] {40, 5}) {
			UGraph gr = new RandomGraphGenerator().newRandomDirectedGraph(n);
			assertEquals(n, gr.getVertexNumber());
			int atteints = 0;
			// The sum of breadth-first search sizes equals n only if the components cover every
			// vertex exactly once.
			for (int[] cc : gr.getConnectedComponents())
				atteints += gr.parcoursLargeur(cc[0]).size();
			assertEquals(n, atteints);
			for (int s = 0; s < n; s++)
				assertTrue(gr.getDegr(s) > 0, "sommet " + s);
		}
	}
}
