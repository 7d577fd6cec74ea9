package edu.soldedor.cs.iv.pepsi.uml2.input.tau;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelException;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWtype;
import edu.soldedor.cs.iv.pepsi.uml2.marte.PaStep;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;
import edu.soldedor.cs.iv.pepsi.uml2.model.MClass;
import edu.soldedor.cs.iv.pepsi.uml2.model.MObject;
import edu.soldedor.cs.iv.pepsi.uml2.model.MPackage;
import edu.soldedor.cs.iv.pepsi.uml2.model.csd.MCSLink;
import edu.soldedor.cs.iv.pepsi.uml2.model.csd.MCompositeStructureDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAstep;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAtype;

import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.xpath.XPath;

/**
 * Parses the composite structure diagrams (ArchitectureDiagrams) of a TAU model,
 * including their part symbols and connector lines.
 */
public class CSDParser {

	private Parser parser = null;
	private Logger log = Logger.getLogger(this.getClass());

	public CSDParser(Parser p){
		this.parser = p;
		assert parser != null;
	}

	public CSDParser(String path, String profile){
		this.parser = new Parser(path, profile);
		assert parser != null;
	}

	public void parseAll(){
		//for all entries that are ArchitectureDiagrams
		try{
			XPath xpath = XPath.newInstance("//u2name:ArchitectureDiagram");
			xpath.addNamespace(parser.u2name);
			for (Element csd : (List<Element>) xpath.selectNodes(parser.doc)){
				parseCSD(csd);
			}
		} catch (JDOMException jde){
			Utils.errorMsgln("JDOMException in the CSDParser!");
			jde.printStackTrace();
		}
	}

	private void parseCSD(Element diagramElement) throws JDOMException{
		assert diagramElement != null;

		//check if the csd was already parsed
		String csdGuid = diagramElement.getAttributeValue("Guid");
		String csdName = diagramElement.getAttributeValue("Name"); 
		// The guid map doubles as a visited set: nested diagrams are reached both from this
		// top-level loop and from part symbols, and this check keeps each one from being built
		// twice.
		if (parser.mComponents.containsKey(csdGuid)){
			return; 
		}

		log.info("CSD found: " + csdName);
		MPackage mpp = parser.findFatherPackage(csdGuid); 
		log.info("in package: " + mpp.getFullName());

		MCompositeStructureDiagram mcsd = new MCompositeStructureDiagram(csdName, mpp.getFullName());
		// The diagram is registered before its parts are parsed, so a recursive visit reaching the
		// same diagram returns at the check above instead of looping.
		parser.mComponents.put(csdGuid, mcsd);
		mpp.add(mcsd);

		//follow all Partsymbol below
		parsePartSymbols(csdGuid);
		// Part symbols must come first, since connector lines resolve their ends through the
		// objects that part parsing placed in mComponents.
		parseConnectorLines(csdGuid);
	}

	private void parsePartSymbols(String guid) throws JDOMException{
		assert guid != null;
		
		//retrieve the mdiagram this belongs to
		MCompositeStructureDiagram csd = (MCompositeStructureDiagram) parser.mComponents.get(guid);
		
		XPath csps = XPath.newInstance("//u2name:ArchitectureDiagram[@Guid='" + guid + "']/u2name:cDiagramElement/u2name:PartSymbol");
		csps.addNamespace(parser.u2name);
		for (Element partSymbol : (List<Element>) csps.selectNodes(parser.doc)){

			//Retrieve all attributes and node from the part symbol and from the attribute
			String partGuid = partSymbol.getAttributeValue("Guid");
			String partLabel = partSymbol.getAttributeValue("Text");
			//the R of rDefinition points toward the attribute
			String partDefinitionGuid = partSymbol.getChild("rDefinition", parser.u2name).getAttributeValue("R").substring(4);
			
			//find the attribute associated with this partsymbol, this is in fact the important entry for us!
			//make sure that the attribute is not yet known
			if (!parser.mComponents.containsKey(partDefinitionGuid)){
				
				XPath af = XPath.newInstance("//u2name:Attribute[@Guid='" + partDefinitionGuid + "']");
				af.addNamespace(parser.u2name);
				Element attribute = (Element) af.selectSingleNode(parser.doc);

				//find out which class this part symbol represents
				try {
					Element rType = attribute.getChild("rType", parser.u2name);
					String classGuid = rType.getChild("Ident", parser.u2name).getChild("rDefinition", parser.u2name).getAttributeValue("R").substring(4);
					//if we have a text, we need to create a new MObject based on the class
					if (partLabel != null) {
						log.info("PartSymbol found: " + partLabel);

						//look for annotations with the guid
						Annotation[] ann = parser.ap.parseAnnotations(partGuid, csd.getName(), csd.getFullName());
						// A part-symbol demand annotation is converted to the default demand type,
						// for SPT through PAstep and for MARTE through PaStep.
						switch(this.parser.ap.getProfile()){
						
						case spt:
							//change the type of PApartsymbol markstep to Default_demand
							PAstep strToDemand = (PAstep) ann[PAtype.PAstep.ordinal()];
							if (strToDemand != null && strToDemand.getPatype().equals(PAtype.PAdemand)){
								strToDemand.changeTypeToDefaultDemand();
							}
							break;
							
						case marte:
							PaStep strToDemandMarte = (PaStep) ann[HWtype.PaStep.ordinal()];
							if (strToDemandMarte != null && strToDemandMarte.getType().equals(HWtype.hostDemand)){
								strToDemandMarte.changeTypeToDefaultDemand();
							}
							break;
						}
						
						if (parser.mComponents.containsKey(classGuid)){
							MClass mc = (MClass) parser.mComponents.get(classGuid);
							
							//create the Object based on the mclass
							String partSymbFutureName;
							partSymbFutureName = partLabel.replace(" ", "");
							// The object name is the label text before the first colon with spaces
							// removed, e.g. "cpu : Host" gives "cpu"; a label without a colon
							// makes indexOf return -1 and substring throws, and that exception is
							// caught below as a format error.
							MObject mo = new MObject(partSymbFutureName.substring(0, partSymbFutureName.indexOf(":")), csd.getFullName(), mc, ann);
							mo.setMetaInformation(parser.ap.parseMetaInfo(partGuid));
							
							try {
								csd.add(mo);
							} catch (ModelException me){
								Utils.errorMsgln("Can't add the MObject " + mo.getFullName() + " to the CSD " + csd.getFullName());
								Utils.errorMsgln(me.getMessage());
							}
							// The object is stored under both the attribute guid and the part
							// symbol guid, so connector lines that name either one resolve to it.
							parser.mComponents.put(partDefinitionGuid, mo);
							if (!parser.mComponents.containsKey(partGuid))
								parser.mComponents.put(partGuid, mo);

							//now check if we have a CSD on level 2 that defines the inner properties of this class!
							//this may recurse over multiple levels
							try {
								
								// pdGuid is the same value as partDefinitionGuid, which was stored
								// just above, so this put never takes effect.
								String pdGuid = partSymbol.getChild("rDefinition", parser.u2name).getAttributeValue("R").substring(4);
								if (!parser.mComponents.containsKey(pdGuid)){
									parser.mComponents.put(pdGuid, mo);
								} 
								
								//within the Class with guid of classGuid look for an CSD that is defined as a cDiagram
								XPath csdxpq = XPath.newInstance("//u2name:Class[@Guid='" + classGuid + "']//u2name:cDiagram//u2name:ArchitectureDiagram");
								csdxpq.addNamespace(parser.u2name);
								Element nextLevelArchD = (Element) csdxpq.selectSingleNode(parser.doc);
								//null can be expected sometimes
								if (nextLevelArchD != null){
									String nextCSDName = nextLevelArchD.getAttributeValue("Name");
									String nextCSDGuid = nextLevelArchD.getAttributeValue("Guid");
									if (nextCSDName != null && nextCSDGuid != null) {
										//create the nested CSD only once
										if (!parser.mComponents.containsKey(nextCSDGuid)){
											// Recursion: the class's own inner diagram is parsed
											// now, and the guard on mComponents stops it from
											// cycling when a class contains itself.
											parseCSD(nextLevelArchD);
										}
									
										//link them together
										mo.getMClass().setCSD((MCompositeStructureDiagram) parser.mComponents.get(nextCSDGuid));
									}
								}
							} catch (NullPointerException npe){
								Utils.errorMsgln("Illegal format, PartSymbol has no child rDefinition with attribute 'R'");
							}
						} else {
							Utils.errorMsgln("Class from Partsymbol not found: " + partLabel);
						}
					} else {
						Utils.errorMsgln("PartSymbol text unknown syntax: " + partSymbol.getAttributeValue("Text"));
					}
				} catch (NullPointerException npe){
					Utils.errorMsgln("Illegal format, Attribute has no child rType/Ident/rDefinition with attribute 'R'");
				} catch (StringIndexOutOfBoundsException sioobe){
					Utils.errorMsgln("PartSymbol text unknown syntax: " + partSymbol.getAttributeValue("Text"));
				}
			} else {
				log.info("Found no attribute for Part Symbol with guid: " + partGuid);
			}
		}
	}

	private String getPartSymbGuidByPort(String guid) throws JDOMException{
		//search for partsymbols with port guid as inputs
		XPath xpath = XPath.newInstance("//u2name:PortSymbol[@Guid='" + guid + "']");
		xpath.addNamespace(parser.u2name);
		Element portSymbol = (Element) xpath.selectSingleNode(parser.doc);
		if (portSymbol != null){	
			// A port symbol is expected to sit two levels below its part symbol; the part symbol's
			// guid is returned only if that part was already registered, and otherwise null.
			if (portSymbol.getParentElement().getParentElement().getName().equals("PartSymbol")){
				String partSymbolGuid = portSymbol.getParentElement().getParentElement().getAttributeValue("Guid");
				if (parser.mComponents.containsKey(partSymbolGuid)){
					return partSymbolGuid;
				}		
			}
		}
		return null;
	}

	private void parseConnectorLines(String guid) throws JDOMException{
		assert guid != null;
		
		//retrieve the mdiagram this belongs to
		MCompositeStructureDiagram csd = (MCompositeStructureDiagram) parser.mComponents.get(guid);
		
		XPath xpath = XPath.newInstance("//u2name:ArchitectureDiagram[@Guid='" + guid + "']/u2name:cDiagramElement/u2name:ConnectorLine");
		xpath.addNamespace(parser.u2name);
		for (Element connectL : (List<Element>) xpath.selectNodes(parser.doc)){
			//get the guids of the ConnectorLine ends
			log.info("Found an connector line");
				
			try {
				Element rSrc = connectL.getChild("rSrc", parser.u2name);
				Element rDst = connectL.getChild("rDst", parser.u2name);
				String rSrcGuid = rSrc.getAttributeValue("R").substring(4);
				String rDstGuid = rDst.getAttributeValue("R").substring(4);
				boolean knownLeft = parser.mComponents.containsKey(rSrcGuid);
				boolean knownRight = parser.mComponents.containsKey(rDstGuid);
						
				// A connector may end on a port rather than on a part; unknown ends are mapped to
				// the part that owns the port.
				if(!knownLeft){
					rSrcGuid = getPartSymbGuidByPort(rSrcGuid);
				}
				if(!knownRight){
					rDstGuid = getPartSymbGuidByPort(rDstGuid);
				}
						
				//after this, the guids need to be valid
				if (rSrcGuid != null && rDstGuid != null){
					// If a resolved guid maps to something other than an MObject, for example a
					// diagram, this cast throws a ClassCastException, which is not caught here.
					MObject mleft = (MObject) this.parser.mComponents.get(rSrcGuid);
					MObject mright = (MObject) this.parser.mComponents.get(rDstGuid);
							
					log.info("ConnectorLine found: from " + mleft.getName() + " to " + mright.getName());
							
					//fetch all annotations for this line
					Annotation[] ann = this.parser.ap.parseAnnotations(connectL.getAttributeValue("Guid"),
							csd.getName(), csd.getFullName());
					
					//create the MCSLink with the two objects and the annotations in the label
					MCSLink mcl = new MCSLink("", csd.getFullName(), mleft, mright, ann);
							
					try {
						csd.add(mcl);
					} catch (ModelException me){
						Utils.errorMsgln("Can't add the Link " + mcl.getName() + " to the CSD " + csd.getName());
						Utils.errorMsgln(me.getMessage());
					}
				} else {
					log.info("Unable to identify partsymb guid, found an unassociated message line guids: " + rSrcGuid + " " + rDstGuid);
				}
			} catch (NullPointerException npe){
				Utils.errorMsgln("Illegal format, ConnectorLine has no child rSrc or rDst with attribute 'R'");
			}
		}
	}

	/**
	 * getter
	 * @return the parser
	 */
	public Parser getParser() {
		return parser;
	}
}
