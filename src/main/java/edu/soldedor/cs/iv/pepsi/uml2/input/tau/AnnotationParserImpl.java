package edu.soldedor.cs.iv.pepsi.uml2.input.tau;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.marte.GaWorkloadEvent;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWBus;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWCache;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWCycle;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWInstrGroup;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWMemory;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWPipeline;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWPipelineStage;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWProcessingMemory;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWProcessor;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWRegisterBank;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWRegisterComm;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWtype;
import edu.soldedor.cs.iv.pepsi.uml2.marte.PaStep;
import edu.soldedor.cs.iv.pepsi.uml2.marte.ProcessingResource;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;
import edu.soldedor.cs.iv.pepsi.uml2.spt.MetaInformation;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAWorkload;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAbus;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAcache;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAhost;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAmemory;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAprocessor;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAstep;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAtype;

import java.util.List;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.xpath.XPath;

/**
 * 
 * Default implementation of the {@link AnnotationParser} interface, 
 * for parsing annotations from a TAU .dgm file
 *
 */
public class AnnotationParserImpl implements AnnotationParser {
	
	/**
	 * Has the XML/JDOM model
	 */
	private Parser parser = null;
	
	/**
	 * the profile to use for parsing
	 */
	private Parser.Profile profile = null;
	
	/**
	 * 
	 * @param profile the profile to use
	 * Use this constructor with caution, the functionality will be reduced.
	 * The reason for the reduction is: the annotations are set for an object based on the object guid, this requires the dgm and thus a correct parser, which only the other constructors can deliver.
	 */
	public AnnotationParserImpl(Parser.Profile profile) {
		// Only the profile is set here and the parser stays null, so every call that reaches
		// getAnnotationString (parseAnnotations, parseMetaInfo) dereferences a null parser; only
		// parseAnnotationString and parseMetaInfoString work with this instance.
		assert profile != null;
		this.profile = profile;
	}
	
	/**
	 * Offer a possibility to inject a {@link Parser} model.
	 * The parser is needed to find the stereotype names used for the annotations, this depends on the dgm model 
	 * @param p the dgm given parser
	 */
	public AnnotationParserImpl(Parser p){
		assert p != null;
		this.parser = p;
		// Without an explicit profile this constructor always parses with the SPT profile, so
		// annotations come back indexed by PAtype ordinals.
		this.profile = Parser.Profile.spt;
	}
	
	/**
	 * Offer a possibility to inject a {@link Parser} model.
	 * The parser is needed to find the stereotype names used for the annotations.
	 * @param p the dgm given parser
	 * @param profile the profile to use for parsing
	 */
	public AnnotationParserImpl(Parser p, Parser.Profile profile){
		assert p != null : "received null pointer, expected Parser";
		assert profile != null : "received null pointer, expected profile type";
		this.parser = p;
		this.profile = profile;
	}
	
	/**
	 * Offer the classic possibility to parse a dgm
	 * @param path of the dgm file
	 */
	public AnnotationParserImpl(String path, String profile){
		// Like the constructor without a profile, this one parses with the SPT profile; its second
		// argument names the model.
		this.parser = new Parser(path, profile);
		assert parser != null;
		this.profile = Parser.Profile.spt;
	}
	
	@Override
	public Annotation[] parseAnnotations(String guid, String objectName, String fullName){
		String annotationString = getAnnotationString(guid);
		return parseAnnotationString(annotationString, objectName, fullName);
	}
	
	@Override
	public Annotation[] parseAnnotationString(String annotationString,  String objectName, String fullName){
		// The profile decides which enum indexes the returned array: PAtype ordinals for spt,
		// HWtype ordinals for marte; callers must read it with the matching enum.
		switch(this.profile){
		case spt: return parseSPT(annotationString, objectName, fullName);
		case marte: return parseMarte(annotationString, objectName, fullName);
		}
		// Reached only if a profile is added to the enum without a case here; callers then receive
		// null instead of an array.
		return null;
	}
	
	public Annotation[] parseSPT(String annotationString,  String objectName, String fullName) {
		// initialize the Array, by filling it with null values
		Annotation[] annotations = new Annotation[PAtype.values().length];
		
		// place inside the array our profile objects, relative to the ordinal 
		annotations[PAtype.PAhost.ordinal()] = PAhost.createAnnotation(annotationString);
		// Only the step and workload annotations receive the object and diagram names; every other
		// slot is built from the annotation string alone.
		annotations[PAtype.PAstep.ordinal()] = PAstep.createAnnotation(annotationString, objectName, fullName);
		annotations[PAtype.PAbus.ordinal()] = PAbus.createAnnotation(annotationString);
		annotations[PAtype.PAcache.ordinal()] = PAcache.createAnnotation(annotationString);
		annotations[PAtype.PAprocessor.ordinal()] = PAprocessor.createAnnotation(annotationString);
		annotations[PAtype.PAmemory.ordinal()] = PAmemory.createAnnotation(annotationString);
		// Slots of PAtype values not assigned above stay null, so callers must check each entry
		// before use.
		annotations[PAtype.PAworkload.ordinal()] = PAWorkload.createAnnotation(annotationString, objectName, fullName);
		return annotations;
	}
	
	/**
	 * The array has one slot per HWtype value, but only the listed types are filled; every other
	 * HWtype ordinal, such as hostDemand, stays null.
	 */
	public Annotation<HWtype>[] parseMarte(String annotationString,
			String objectName, String fullName ) {
		// initialize the Array, by filling it with null values
		Annotation[] annotations = new Annotation[HWtype.values().length];
		
		// place inside the array our profile objects, relative to the ordinal 
		annotations[HWtype.HWMemory.ordinal()]         = HWMemory.createAnnotation(annotationString);
		annotations[HWtype.HWProcessingMemory.ordinal()] = HWProcessingMemory.createAnnotation(annotationString);
		annotations[HWtype.HWProcessor.ordinal()]      = HWProcessor.createAnnotation(annotationString);
		annotations[HWtype.ProcessingResource.ordinal()]      = ProcessingResource.createAnnotation(annotationString);
		annotations[HWtype.HWCycle.ordinal()]          = HWCycle.createAnnotation(annotationString);
		annotations[HWtype.HWInstrGroup.ordinal()]     = HWInstrGroup.createAnnotation(annotationString); 
		annotations[HWtype.HWPipeline.ordinal()]       = HWPipeline.createAnnotation(annotationString);
		annotations[HWtype.HWPipelineStage.ordinal()]  = HWPipelineStage.createAnnotation(annotationString);
		annotations[HWtype.HWRegisterBank.ordinal()]   = HWRegisterBank.createAnnotation(annotationString);	 
		annotations[HWtype.HWRegisterComm.ordinal()]   = HWRegisterComm.createAnnotation(annotationString);
		
		annotations[HWtype.HWCache.ordinal()]          = HWCache.createAnnotation(annotationString);
		annotations[HWtype.HWBus.ordinal()]            = HWBus.createAnnotation(annotationString);	
		annotations[HWtype.PaStep.ordinal()]           = PaStep.createAnnotation(annotationString, objectName, fullName);
		annotations[HWtype.GaWorkloadEvent.ordinal()]  = GaWorkloadEvent.createAnnotation(annotationString, objectName, fullName);
		return annotations;
	}
	
	@Override
	public MetaInformation parseMetaInfoString(String annotationString) {
		MetaInformation metaInformation = new MetaInformation();
		// Spaces, newlines and single quotes are removed first, so the marker and the pairs match
		// even when the label spreads over lines or quotes its values; values therefore can never
		// contain spaces.
		String workingString = annotationString.replaceAll(" |\n|'", "");
		int startIndex = workingString.indexOf("<<MetaInformation>>{");
		// The search starts at the marker, so a closing brace that appears earlier in the text is
		// ignored; if the marker is missing, startIndex is -1 and the search starts at 0, which
		// the check below catches.
		int endIndex  = workingString.indexOf('}', startIndex);
		
		if (startIndex > -1 && endIndex > -1) {
			// Only the first MetaInformation block is read. Example:
			// "<<MetaInformation>>{a=1,b=2}" yields the pairs a=1 and b=2.
			String[] splittedString = workingString.substring(
					startIndex + "<<MetaInformation>>{".length(),
					endIndex).split(",");
			
			// p.s.: the amount of token can be zero, if no meta info was found
			for (int i = 0; i < splittedString.length; i++) {
				// A value that itself contains '=' gives more than two parts and is reported as an
				// error rather than stored.
				String[] kv = splittedString[i].split("=");
				
				if (kv.length == 2) {
					// splittedString[i] => key "=" value => kv[0] = key, kv[1] = value
					metaInformation.put(kv[0],kv[1]);
				} else if (!splittedString[i].equals("")) {
					// Empty tokens, as from "{}" or a trailing comma, are skipped silently; only
					// non-empty tokens without exactly one '=' are reported.
					Utils.errorMsgln("Illegal parameter format (missing '='): " + splittedString[i]);
				} //no else, since no tokens is allowed
			}
		}
		
		return metaInformation;
	}
		
	@Override
	public MetaInformation parseMetaInfo(String guid)  {
		String annotationString = getAnnotationString(guid);
		return parseMetaInfoString(annotationString);
	}
	
	@Override
	public String getAnnotationString(String guid) {
		String annotationString = "";
		
		try {
			// search for all commentlines having a "rDst" with value "uid:guid".
			// the comment line itself is not needed -- only its children for further identification!
			assert parser.u2name != null;
			
			// Matches the rDst children of comment lines whose target is this guid; the guid is
			// placed into the query unescaped, so a guid containing a quote would break the
			// expression.
			XPath commentSearcher = XPath.newInstance(
				"//u2name:CommentLine/u2name:rDst[@R='uid:" + guid + "']");
			commentSearcher.addNamespace(parser.u2name);
			assert parser.doc != null;
			// Every comment attached to the object is collected, and their texts are joined
			// without a separator in document order.
			List<Element> commentLines = commentSearcher.selectNodes(parser.doc);
			
			// now we go from the connections to the elements they refer to
			for (Element element : commentLines) {
				// go back to the "CommentLine" ...
				Element commentLine = element.getParentElement();
				// ... and from there to the <rSrc> element, which is the source of the comment line
				Element rSrc = commentLine.getChild("rSrc", parser.u2name);
				// from the source get the attribute R, which by convention has the format "uid:guid"
				// => we have to cut the "uid:" (that is the "substring(4)" part)
				String rSrcGuid = rSrc.getAttributeValue("R").substring(4);
				
				// use the guid of the parent element to get its text (can be an empty string)
				XPath s = XPath.newInstance("//u2name:*[@Guid='" + rSrcGuid + "']");
				// The text lives on whichever element carries the source guid, hence the wildcard
				// element name.
				s.addNamespace(parser.u2name);
				Element connectedElement = (Element)s.selectSingleNode(parser.doc);
				
				// rSrcGuid cannot be null at this point, because substring above would already
				// have thrown; a comment line without rSrc fails there with a
				// NullPointerException, which is not caught here.
				if (rSrcGuid != null) {
					if (connectedElement != null) {
						String elementText = connectedElement.getAttributeValue("Text");
						if (elementText != null) {
							annotationString += elementText;
						} else {
							Utils.errorMsgln("Found empty string while searching for annotations");
						}
					} else {
						Utils.errorMsgln("Unable to find annotation text for symbol with guid: " + rSrcGuid + ", please check if all lines are connected properly!");
					}
				} else {
					Utils.errorMsgln("Found CommentLine without child 'rSrc'. While searching for annotations");
				}
			}
		} catch (JDOMException e) {
			Utils.errorMsgln("JDOM Exception in AnnotationParser");
			e.printStackTrace();
			// Callers receive null instead of an empty string here, and parseMetaInfoString would
			// then throw on replaceAll.
			return null;
		}
		
		return annotationString;
	}

	@Override
	public Parser getParser() {
		return this.parser;
	}

	@Override
	public Parser.Profile getProfile() {
		return this.profile;
	}

}
