/*
 * Saves a list of strings to an XML file under Config/ in the working directory, then reads it
 * back and expects an equal list. Afterwards it deletes the file, and the folder too if the test
 * created it.
 */
package lanmenix.util;

import org.junit.jupiter.api.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class UtilTest {

	@Test
	void reglagesXML() throws Exception {
		// Config/ du dossier de travail, cree pour le test s'il n'existe pas
		File config = new File("Config");
		// mkdir returns false when Config already exists, so cree records whether the folder must
		// be removed afterwards.
		boolean cree = config.mkdir();
		File fichier = new File(config, "UtilTest.xml");
		try {
			List<String> reglages = new ArrayList<String>(List.of("naphthalene.mol", "indole.mol"));
			Util.saveObjectToXMLConfigFile("UtilTest.xml", reglages);
			assertEquals(reglages, Util.readObjectFromXMLConfigFile("UtilTest.xml"));
		} finally {
			fichier.delete();
			if (cree)
				config.delete();
		}
	}
}
