/*
 * Loads a UML XML file with JDOM and holds the state shared by the tau sub-parsers: the document,
 * the XPath namespace prefix, the model, and guid-keyed tables of packages and components.
 * Construction reads the file, creates the root package under the key rootPackage and builds the
 * package tree. parseU2 then runs the diagram parsers in a fixed order on the same state and
 * returns the model.
 */
package edu.soldedor.cs.iv.pepsi.uml2.input.tau;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.Model;
import edu.soldedor.cs.iv.pepsi.uml2.model.MComponentImpl;
import edu.soldedor.cs.iv.pepsi.uml2.model.MPackage;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

public class Parser {

	protected Model m = null;
	
	/**
	 * Prefix u2name is bound to the root element's namespace URI and added to every XPath query so
	 * that element names match.
	 */
	protected Namespace u2name = null;
	
	protected Document doc = null;
	
	/**
	 * Holds components by definition guid, symbol guid and '::'-separated full name, as
	 * ClassDiagramParser writes them.
	 */
	protected Hashtable<String, MComponentImpl> mComponents = null;
	/**
	 * Holds packages by guid, plus the root package under rootPackage.
	 */
	protected Hashtable<String, MPackage> mPackages = null;
	
	protected AnnotationParser ap = null;
	
	public Parser(String inputFilename, String name) {
		openFile(inputFilename);
		MPackage uml2packageRoot = new MPackage("", "");
		m = new Model(name, "", uml2packageRoot);
		mComponents = new Hashtable<String, MComponentImpl>();
		mPackages = new Hashtable<String, MPackage>();
		mPackages.put("rootPackage", uml2packageRoot);
		ap = new AnnotationParserImpl(this);
		
		// Packages are built here, before any diagram parser runs, because the diagram parsers
		// place their results in packages found by findFatherPackage.
		if (doc != null) new PackageParser(this).parseAll();
	}
	
	public Parser(String inputFilename, String name, Profile profile) {
		openFile(inputFilename);
		MPackage uml2packageRoot = new MPackage("", "");
		m = new Model(name, "", uml2packageRoot);
		mComponents = new Hashtable<String, MComponentImpl>();
		mPackages = new Hashtable<String, MPackage>();
		mPackages.put("rootPackage", uml2packageRoot);
		ap = new AnnotationParserImpl(this, profile);
		
		if (doc != null) new PackageParser(this).parseAll();
	}

	public Model parseU2() {
		// A file that could not be read leaves an empty model.
		if (doc == null) return m;
		// Class diagrams come first, so mComponents is filled before the other diagram parsers
		// run.
		new ClassDiagramParser(this).parseAll();
		new CSDParser(this).parseAll();
		new SequenceDiagramParser(this).parseAll();
		new ActivityDiagramParser(this).parseAll();
		new UseCaseDiagramParser(this).parseAll();
		return m;
	}
	
	private void openFile(String inputFileName) {
		try {
			SAXBuilder builder = new SAXBuilder();
			// do not resolve external entities of the input file
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			doc = builder.build(new File(inputFileName));
			u2name = Namespace.getNamespace("u2name", doc.getRootElement()
					.getNamespaceURI());
		} catch (IOException e) {
			Utils.errorMsgln("File " + inputFileName + " not found!");
		} catch (JDOMException e) {
			Utils.errorMsgln("JDOMException");
		}
	}

	/**
	 * searches the MPackage, the component with the guid is in
	 * 
	 * @param guid
	 *            the guid, the package that fathers it is searched for
	 * @return the father package
	 */
	@SuppressWarnings("unchecked")
	protected MPackage findFatherPackage(String guid) {
		try {
			// The ancestor axis yields enclosing packages outermost first, so the last one is the
			// nearest, and it is mapped to its MPackage by guid. No match, or an XPath error,
			// falls back to the root package.
			XPath xpath = XPath.newInstance("//u2name:*" + "[@Guid='" + guid
					+ "']/ancestor::u2name:Package");
			xpath.addNamespace(u2name);
			List<Element> l = xpath.selectNodes(doc);
			if (l.size() != 0)
				return mPackages.get(l.get(l.size() - 1).getAttributeValue(
						"Guid"));
		} catch (JDOMException e) {
			Utils.errorMsgln("JDOMException! No Element found with GUID " + guid);
		}
		return mPackages.get("rootPackage");
	}

	public Model getModel() {
		return m;
	}
	
	public enum Profile {
		spt, marte;
		@Override
		public String toString() {
			switch (this) {
			case spt:
				return "SPT-Profile";
			case marte:
				return "MARTE-Profile";
			}
			return "unknown Profile";
		}
		
		/**
		 * The match ignores case, so 'SPT' and 'spt' both give spt; any other name gives null.
		 */
		public static Profile toProfile(String value) {
			value = value.toLowerCase();
			if (value.equals("spt"))
				return Profile.spt;
			if (value.equals("marte"))
				return Profile.marte;
			return null;
		}
	}

}
