package edu.soldedor.cs.iv.pepsi.uml2.input.tau;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelException;
import edu.soldedor.cs.iv.pepsi.uml2.marte.GaWorkloadEvent;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWtype;
import edu.soldedor.cs.iv.pepsi.uml2.marte.PaStep;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;
import edu.soldedor.cs.iv.pepsi.uml2.model.MDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.model.MPackage;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSequenceDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.model.ucd.MUseCase;
import edu.soldedor.cs.iv.pepsi.uml2.model.ucd.MUseCaseDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAWorkload;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAstep;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAtype;

import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.xpath.XPath;

/**
 * This class parses use case diagrams in {@code u2}-files of the module {@code
 * edu.soldedor.cs.iv.pepsi.uml2.input.tau}.
 * 
 * Use cases in Tau are linked to diagrams of the use case or sequence diagram.
 * This parser also annotates some diagrams with PA annotations if an usecase is
 * annotated.
 * 
 * @see Parser
 * @see CSDParser
 * 
 */
public class UseCaseDiagramParser {

	private Parser parser = null;
	private Logger log = Logger.getLogger(this.getClass());

	/**
	 * Default Constructor.
	 * 
	 * @param parser
	 *            , a TAUparser
	 */
	public UseCaseDiagramParser(Parser parser) {
		this.parser = parser;
		assert this.parser != null;
	}

	/**
	 * Constructor that accept file name as parameter.
	 * 
	 * @param fileName
	 *            , the absolute path to the file containing data of the
	 *            DataDiagrams
	 * @param modelName
	 *            , the name of the model
	 **/
	public UseCaseDiagramParser(String fileName, String modelName) {
		this.parser = new Parser(fileName, modelName);
		assert this.parser != null;
	}

	/**
	 * Parses all use clase diagrams.
	 */
	public void parseAll() {
		try {
			// Get all use case diagrams
			XPath xpath = XPath.newInstance("//u2name:UseCaseDiagram");
			xpath.addNamespace(parser.u2name);
			List usecaseDiagramList = xpath.selectNodes(parser.doc);

			for (Object o : usecaseDiagramList) {
				Element ucdElement = (Element) o;
				parseUCD(ucdElement);
			}
		} catch (JDOMException e) {
			Utils.errorMsgln("JDOMException in the UseCaseDiagramParser!");
		}
	}

	/**
	 * Parses an UCD.
	 * 
	 * @param ucdElement
	 *            The XML element containing an UCD
	 * @throws JDOMException
	 *             If parsing does not succeed
	 */
	@SuppressWarnings("unchecked")
	private void parseUCD(Element ucdElement) throws JDOMException {
		assert ucdElement != null;
		String guid = ucdElement.getAttributeValue("Guid");
		String name = ucdElement.getAttributeValue("Name");
		// A diagram already in mComponents has been parsed, so this return also ends recursion
		// when use cases reference each other's diagrams.
		if (parser.mComponents.containsKey(guid)) {
			return;
		}
		// Get the package of the diagram
		log.info("UCD found: " + name);
		MPackage mPackage = parser.findFatherPackage(guid);
		log.info("in package: " + mPackage.getFullName());

		// Now, create the UseCaseDiagram
		MUseCaseDiagram ucd = new MUseCaseDiagram(name, mPackage.getFullName());
		// Registered before its use cases are parsed, so a nested parseUCD call reaching this
		// diagram again returns at once instead of looping.
		parser.mComponents.put(guid, ucd);
		mPackage.add(ucd);

		// Now let's collect the use case symbols of the diagram
		XPath xpath = XPath.newInstance("u2name:cDiagramElement/u2name:UseCaseSymbol");
		xpath.addNamespace(parser.u2name);

		List elements = xpath.selectNodes(ucdElement);
		if (elements != null) {
			for (Object o : elements) {
				Element ucElement = (Element) o;
				// If there are use cases to be parsed, let's parse 'em!
				this.parseUseCase(ucd, ucElement, 0);
				this.parseUseCase(ucd, ucElement, 1);
				this.parseUseCase(ucd, ucElement, 2);
			}
		}
	}

	/**
	 * Parses a Use case.
	 * 
	 * This use case must be elsewhere defined.
	 * 
	 * @param ucd
	 *            The use case diagram to which the use case belongs
	 * @param ucElement
	 *            The XML element containing a Use Case
	 * @param kind
	 *            Sets the type of operation 0= defined as UseCaseDiagram
	 *            reference 1= defined as SequenceDiagram reference 2=
	 *            defined as ActivityDiagram reference
	 * @throws JDOMException
	 *             If parsing does not succeed
	 */
	private void parseUseCase(MUseCaseDiagram ucd, Element ucElement, int kind)
			throws JDOMException {
		PAWorkload wl = null;
		GaWorkloadEvent gwlE = null;
		assert ucElement != null;
		try {
			// Get the GUID, the Operation GUID and the name
			String guid = ucElement.getAttributeValue("Guid");
			String name = ucElement.getAttributeValue("Text");
			// The R attribute is cut after its first four characters to leave the bare operation
			// GUID; a value shorter than four characters throws StringIndexOutOfBoundsException,
			// which is not caught here.
			String rGUID = ucElement.getChild("rDefinition", parser.u2name)
					.getAttributeValue("R").substring(4);

			XPath xpath;
			if (kind == 0) {
				xpath = XPath.newInstance("//u2name:Operation[@"
						+ "Guid" + "='" + rGUID + "']"
						+ "/u2name:cInlineMethod/u2name:Interaction"
						+ "/u2name:cDiagram/u2name:UseCaseDiagram");
			} else if (kind == 1) {
				xpath = XPath.newInstance("//u2name:Operation[@"
						+ "Guid" + "='" + rGUID + "']"
						+ "/u2name:cInlineMethod/u2name:Interaction"
						+ "/u2name:cDiagram/u2name:SequenceDiagram");
			} else {
				xpath = XPath.newInstance("//u2name:Operation[@"
						+ "Guid" + "='" + rGUID + "']"
						+ "/u2name:cInlineMethod/u2name:ActivityImplementation"
						+ "/u2name:cDiagram/u2name:ActivityDiagram");
			}
			xpath.addNamespace(parser.u2name);
			// A null result means the operation has no diagram of this kind, and the symbol is
			// skipped for this kind.
			Element diagram = (Element) xpath.selectSingleNode(parser.doc);

			if (diagram != null) {
				try {
					// Parse the annotations of the use case
					Annotation[] ann = parser.ap.parseAnnotations(guid, name,
							ucd.getFullName());

					String rFile = diagram.getAttributeValue("Guid");
					log.info("UseCase found: " + name);
					// Let's check if the UCD was already parsed, we don't want
					// double work, right?

					if (kind == 0
							&& !parser.mComponents.containsKey(rFile)) {
						this.parseUCD(diagram);
					}
					MDiagram d = (MDiagram) parser.mComponents.get(rFile);
					assert d != null;
					MUseCase useCase = new MUseCase(name, ucd.getFullName(), d,
							ann);
					ucd.add(useCase);

					// Only the annotation slot of the active profile is read, so at most one of wl
					// and gwlE is non-null.
					switch (parser.ap.getProfile()) {
					case marte:
						gwlE = (GaWorkloadEvent) ann[HWtype.GaWorkloadEvent
								.ordinal()];
						break;
					case spt:
						wl = (PAWorkload) ann[PAtype.PAworkload.ordinal()];
						break;
					default:

					}
					if (wl != null || gwlE != null) {
						log.info("Adding Workload");
						// Set the workload at the annotation of the root step
						// of the SeqDiagram
						if (kind == 1) {
							switch (parser.ap.getProfile()) {
							case marte:
								PaStep step = (PaStep) ((MSequenceDiagram) d)
										.getRootStep(Parser.Profile.marte)
										.getAnnotation(HWtype.PaStep);
								if (step != null) {
									step.setWL(gwlE);
								} else {
									Utils.errorMsg("The RootStep of the SequenceDiagram has not a PAstep as AnnotationImpl\n");
								}
								break;
							case spt:
								PAstep a1 = (PAstep) ((MSequenceDiagram) d)
										.getRootStep(Parser.Profile.spt)
										.getAnnotation(PAtype.PAstep);
								if (a1 != null)
									a1.setWL(wl);
								else
									Utils.errorMsg("The RootStep of the SequenceDiagram has not a PaStep as AnnotationImpl\n");
								break;
							default:
								Utils.errorMsgln("UseCaseDiagramParser.parseUseCase(): Could not identify profile for annotation: Profile: "
										+ parser.ap.getProfile());

							}
						} else if (kind == 2) {
							// For an activity diagram the workload is set directly on the diagram;
							// for kind 0 it is not stored anywhere beyond the use case's own
							// annotations.
							switch (parser.ap.getProfile()) {
							case marte:
								d.setAnnotation(gwlE);
								break;
							case spt:
								d.setAnnotation(wl);
								break;
							default:
								Utils.errorMsgln("UseCaseDiagramParser.parseUseCase(): Could not identify profile for annotation: Profile: "
										+ parser.ap.getProfile());
							}
						}
					}
				} catch (ModelException e) {
					// A problem with adding an Annotation was found
					Utils.errorMsg(e.getMessage());
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
					Utils
							.errorMsg("Illegal format, UseCaseDiagram has no attribute 'Guid'\n");
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			Utils
					.errorMsg("Illegal format, UseCaseSymbol has no attribute 'Guid', 'Name' or no child 'rDefinition'\n");
		}
	}

	/**
	 * Gets the parser this parser instance uses.
	 * 
	 * @return The parser
	 */
	public Parser getParser() {
		return this.parser;
	}
}
