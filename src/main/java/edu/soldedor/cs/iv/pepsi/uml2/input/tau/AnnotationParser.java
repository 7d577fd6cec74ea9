package edu.soldedor.cs.iv.pepsi.uml2.input.tau;

import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;
import edu.soldedor.cs.iv.pepsi.uml2.spt.MetaInformation;

/**
 * Interface for parsing the annotations of model elements
 * @see {@link AnnotationParserImpl} for an implementation
 *
 */
public interface AnnotationParser {
	
	/**
	 * Parse all annotations, and return an array corresponding to the ordinal, f.e. PAhost is on the ordinal 0
	 * @param guid of the object to parse
	 * @param objectName
	 * @param fullName
	 * @return an array of annotation with PAhost on position 0
	 */
	Annotation[] parseAnnotations(String guid, String objectName, String fullName);
	
	/**
	 * Parse all annotations, and return an array corresponding to the ordinal, f.e. PAhost is on the ordinal 0
	 * @param annotationString to parse
	 * @param objectName
	 * @param fullName
	 * @return an array of annotation with PAhost on position 0
	 */
	Annotation[] parseAnnotationString(String annotationString, String objectName, String fullName);
	
	/**
	 * Search string for <<MetaInformation>>{SPP_hostdemand="34e3", Scheduler="sfifo"} and return
	 * the pairs as metainformation object. If nothing is found return an empty metainformation
	 * @param cleanLabel can contain metainformation
	 * @return meta information
	 */
	MetaInformation parseMetaInfoString(String cleanLabel);
	
	/**
	 * Identifies the annotation object for the MetaInformation and return the object.
	 * @param guid of the object
	 * @return MetaInformation object, empty mi if nothing was found
	 */
	MetaInformation parseMetaInfo(String guid);
	
	/**
	 * Return all the annotations of an object as a string
	 * @param guid (of an object) for which the annotationstring is needed
	 * @return the string containing the annotations
	 */
	String getAnnotationString(String guid);
	
	/**
	 * Discover the underlying Parser object (mostly used to discover child and parent elements)
	 */
	Parser getParser();
	
	/**
	 * Give back the profile
	 * @return profile used for parsing
	 */
	Parser.Profile getProfile();
}
