package lanmenix.util;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class Util {
    /** Decoupe la chaine s en un tableau selon le nombre de caracteres pas.

        On peut specifier un index de debut idxDeb et un nombre de caracteres
        a decouper
     */
    public static String[] splitByNupletAndTrim(int pas, String s, int idxDeb, int length)
    {
        // Makes length/pas pieces and drops any remainder: pas 3 and length 8 give two trimmed
        // pieces covering idxDeb to idxDeb+6 exclusive. s must be that long, and pas 0 throws
        // ArithmeticException.
        String[] resu = new String[length / pas];
        for (int k = 0; k < resu.length; k++) {
            resu[k] = s.substring(idxDeb + pas * k, idxDeb + pas * k + pas).trim();
        }
        return resu;
      }

    /* Parseur de fichiers de config */

    public static boolean isInJar =Util.class.getResource("Util.class").toString().startsWith("jar:");
    final static String CONFIG_DIR="Config/";

    /** Lecture et creation d'objet a partir d'un fichier XML.

        Attention, cette methode ne determinera pas ici le type de l'object
        genere par le fichier XML.
        Notamment, en cas d'erreur, il renvoie null.
    */
    public static Object readObjectFromXMLConfigFile(String filename) 
    {

        // Returns null on any read error, so callers must check for null and cast the result.
        Object objet=null;
        try {
            BufferedInputStream in = getConfigFile(filename);
            XMLDecoder decoder = new XMLDecoder(in);
            try {
                objet = decoder.readObject();
            } catch (ArrayIndexOutOfBoundsException e) {	// aucun objet dans le fichier
                System.err.println("ERROR: no object in "+ CONFIG_DIR +filename);
            }
            decoder.close();
        } catch (java.io.IOException e) {
            System.err.println("ERROR: file not found "+ CONFIG_DIR +filename);
        }
        return objet;
    }

    /**
     * In a jar, reads from the classpath; otherwise reads from Config/ relative to the working
     * directory. The caller must close the stream.
     */
    public static BufferedInputStream getConfigFile(String filename) throws IOException {
        InputStream s=null;

        if (isInJar)  {
            // sortir le fichier depuis le jar
            URL url;
            // The leading slash resolves from the classpath root, not from this package.
            url=Util.class.getResource("/"+CONFIG_DIR+filename);
            if (url==null) {
                throw new FileNotFoundException("/"+CONFIG_DIR+filename);
            }
            s=url.openStream();
        } else { // sinon c'est un fichier
            s=new FileInputStream(CONFIG_DIR+filename);
        }
        return new BufferedInputStream(s);
    }

    /** Enregistrement d'un object dans un document XML ds le repertoire de
     * config */    
    public static void saveObjectToXMLConfigFile(String filename, Object obj)
    {                                                                   
        try                                                             
        {
            // Always writes to the filesystem Config/ directory, even when running from a jar;
            // failures are only printed.
            OutputStream os=new FileOutputStream(CONFIG_DIR+filename);
            BufferedOutputStream out = new BufferedOutputStream(os);
            XMLEncoder encodeur=new XMLEncoder(out);
            encodeur.writeObject(obj);                                  
            encodeur.close();                                           
        } catch (java.io.IOException e)                                 
        {
            System.err.println("ERROR: unable to write "+CONFIG_DIR+filename);
        }
        
    }
    
}
