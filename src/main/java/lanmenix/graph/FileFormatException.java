/*
 * Signals an input data file that cannot be parsed, as an IOException so ordinary I/O handlers
 * also catch it.
 */
package lanmenix.graph;

import java.io.IOException;

/** exception for wrong format in file 
 */
public class FileFormatException extends IOException{
	
	private static final long serialVersionUID = 1L;

	/**
	 * Without an argument, a fixed generic parse-failure message is used.
	 */
	public FileFormatException(){
		super("Illegal file format, unable to parse input data file.");
	}
	
	public FileFormatException(String msg){
		super(msg);
	}
	
}
