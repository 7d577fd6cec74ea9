package edu.soldedor.cs.iv.pepsi.uml2.input.tau;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelException;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;
import edu.soldedor.cs.iv.pepsi.uml2.model.MPackage;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADAction;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADActivity;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADBranch;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADComponent;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADFork;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADGuard;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADJoin;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADMerge;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADNode;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADPartition;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADPin;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADStart;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADStop;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADTaskNode;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADText;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MActivityDiagram;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Stack;

import org.apache.log4j.Logger;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.xpath.XPath;

/**
 * Builds MActivityDiagram models from ActivityDiagram elements of the parsed U2 document by
 * walking edges outward from the initial node.
 */
public class ActivityDiagramParser {
    
    // Reference to UML2Parser
    private Parser parser = null;
    
    private Logger log = Logger.getLogger(this.getClass());
    
    /**
     * Constructor for the ADParser
     * @param parser Reference to the HUP-Parser
     */
    public ActivityDiagramParser(Parser parser){
        this.parser = parser;
        
        assert this.parser != null;
    }
    
    /**
     * Constructor for the ADParser
     * @param filename Name of the U2-file
     * @param modelname Name of the Model
     */
    public ActivityDiagramParser(String filename, String modelname){
        parser = new Parser(filename,modelname);
        
        assert parser != null;
    }
    
    
    enum CompTypes{ActionActivitySymbol,ActivityFinalSymbol,ActivityDecisionSymbol,ForkSymbol}
    
    /**
     * Fill the edge table with the edges for the current ActivityDiagram
     * @param edges Edge table
     * @param incoming Incoming edge table
     * @param name Name of the ActivityDiagram
     * @throws JDOMException XPath Exceptions!
     */
    private void fillEdgeTable(Hashtable<String,List<String[]>> edges,
            Hashtable<String,Integer> incoming, String name) throws JDOMException{
        
        assert edges != null;
        assert name != null;
        
        // The diagram name is placed unescaped inside quotes, so a name containing an apostrophe
        // breaks this XPath expression.
        XPath xpath = XPath.newInstance("//u2name:ActivityDiagram[@Name='"+name+"']" +
                "/u2name:cDiagramElement/u2name:ActivityEdgeLine");
        xpath.addNamespace(parser.u2name);
        
        List<Element> list = xpath.selectNodes(parser.doc);
        assert list != null;
        
        String txt = null;
        String src = null;
        String dst = null;
        String guid = null;
        for(Element elem : list){
            String[] edge = null;
            txt = elem.getAttributeValue("Text");
            guid= elem.getAttributeValue("Guid");
            // The first four characters of each reference value are cut off to get the bare Guid
            // that other elements carry.
            src = elem.getChild("rSrc",parser.u2name).getAttributeValue("R").substring(4);
            dst = elem.getChild("rDst",parser.u2name).getAttributeValue("R").substring(4);
            
            // This counts incoming edges per target Guid; ForkSymbol handling later reads it to
            // tell a fork from a join.
            if(incoming.containsKey(dst)){
                incoming.put(dst,incoming.get(dst).intValue()+1);
            }else{
                incoming.put(dst, new Integer(1));
            }
            
            // An edge with label text gets a third slot holding the guard text; parseAD tests
            // length 3 to decide whether to create a guard.
            if(txt != null){
                edge = new String[3];
                edge[2] = txt;
            }else{
                edge = new String[2];
            }
            
            edge[0] = dst;
            edge[1] = guid;
            
            if(edges.containsKey(src)){
                edges.get(src).add(edge);
            }else{
                List<String[]> l = new ArrayList<String[]>();
                l.add(edge);
                
                edges.put(src,l);
            }
        }
    }
    
    /**
     * Get the action node referenced by a symbol
     * @param edge Reference to the ActionActivitySymbol
     * @return Reference to the referenced ActionNode
     * @throws JDOMException
     */
    private Element getActionNode(Element edge) throws JDOMException{
        Element ref = edge.getChild("rActivityNode",parser.u2name);
        // Throws a NullPointerException if the symbol has no rActivityNode child.
        String guid = ref.getAttributeValue("R").substring(4);
        
        XPath xpath = XPath.newInstance("//u2name:ActionNode[@Guid='"+guid+"']");
        xpath.addNamespace(parser.u2name);
        
        Element action = (Element)xpath.selectSingleNode(parser.doc);
        
        return action;
    }
    
    /**
     * Determine the container partition for an action node and add
     * the action node as a successor to it
     * @param ad Reference to the current ActivityDiagram
     * @param edge Reference to the ActionActivitySymbol
     * @param partitions Reference to list of partitions for the corresponding AD
     * @param action Reference to the current action
     * @throws JDOMException
     */
    private void addToPartition(MActivityDiagram ad, Element edge, Hashtable<String, MADPartition> partitions
            , MADComponent action) throws JDOMException{
        
        assert edge != null;
        assert partitions != null;
        
        Element actionnode = getActionNode(edge);
        if(actionnode == null){
            Utils.errorMsgln("Unable to retrieve the partition! AD :"+ad.getFullName());
            return;
        }
        String ref = null;
        Element partref = actionnode.getChild("rContainerActivityPartition",parser.u2name);
        
        if(partref == null){
            Utils.errorMsgln("Unable to find the corresponding partition for "+action.getName()
                    +" in AD :"+ad.getFullName()+" check if it is exactly in one partition!");
            return;
        }else{
            // If the attribute R is missing, substring throws before the null check below can run.
            ref = partref.getAttributeValue("R").substring(4);
        }
        
        if(ref == null){
            Utils.errorMsgln("Unable to find a reference to a partition for "+action.getName()
                    +" in AD :"+ad.getFullName()+" check if the correlation is unique!");
            return;
        }
        
        MADPartition p = partitions.get(ref);
        assert p != null;
        
        // Add the action node to the partition
        p.add(action);
    }
    
    /**
     * Locate a uml component in the AD
     * @param guid UUID of the component
     * @param adname Name of the corresponding ActivityDiagram
     * @return Reference to the node
     * @throws JDOMException
     */
    private Element locateComponent(String guid, String adname) throws JDOMException{
        assert guid != null;
        assert adname != null;
        
        XPath xpath = XPath.newInstance("//u2name:ActivityDiagram[@Name='"+adname+"']" +
                "/u2name:cDiagramElement/u2name:*[@Guid='"+guid+"']");
        xpath.addNamespace(parser.u2name);
        
        List<Element> list = xpath.selectNodes(parser.doc);
        assert list != null;
        
        // This returns the first match only; a Guid is expected to identify one element.
        for(Element elem : list){
            return elem;
        }
        
        /**
         *  Tau Hack
         *  - Search the referenced Action for Pins
         **/
        xpath = null;
        list = null;
        // If no direct diagram element matches, the Guid may belong to a pin, and the symbol that
        // owns the pin is returned two levels up instead.
        xpath = XPath.newInstance("//u2name:ActivityDiagram[@Name='"+adname+"']" +
                "//u2name:PinSymbol[@Guid='"+guid+"']");
        xpath.addNamespace(parser.u2name);
        
        list = xpath.selectNodes(parser.doc);
        assert list != null;
        
        for(Element elem : list){
            return elem.getParentElement().getParentElement();
        }
        
        return null;
    }
    
    /**
     * Search the corresponding activiy diagram
     * @param node Reference to the activity node
     * @return Reference to the activity diagram
     * @throws JDOMException
     */
    private Element getADFromActionNode(Element node)
            throws JDOMException
    {
        assert node != null;
        
        Element aElem = getActionNode(node);
        
        // Throws a NullPointerException if the action node was not found or has no rActivity
        // child.
        Element xAD = aElem.getChild("rActivity", parser.u2name)
                            .getChild("ParameterizedIdent", parser.u2name);
        
        if (xAD == null) {
            return null;
        }
        
        // A qualified activity reference is not followed, so the action is treated as a plain
        // action.
        if (xAD.getChild("cScopeQualifier", parser.u2name) != null) {
            return null;
        }
        
        xAD = xAD.getChild("rDefinition", parser.u2name);
        
        if (xAD == null) {
            return null;
        }
        
        String guid = xAD.getAttributeValue("R").substring(4);
        
        // The referenced activity diagram is looked up inside the operation that has the
        // definition Guid.
        XPath xpath = XPath.newInstance("//u2name:Operation[@Guid='" + guid
                + "']//u2name:ActivityDiagram");
        xpath.addNamespace(parser.u2name);
        
        Element adElem = (Element) xpath.selectSingleNode(parser.doc);
        
        if (adElem == null) {
            return null;
        }
        
        return adElem;
    }
    
    /**
     * Normally some of the components are not directly available from the XML
     * subtree of the corresponding ActivityDiagram. Therefore these
     * components need to be searched over the whole document.
     * 
     * @param parent parent component
     * @param guid current node-id
     * @param nguid id of the edge leading to the current node
     * @param ad Reference to the current ActivityDiagram
     * @param componets Hashtable with all already parsed components
     * @param stack Reference to the stack for iterating over the nodes
     * @param edges table with all edges (component,edge)
     * @param incoming table with all incoming edges (component, nr. of edges)
     * @param partitions table with all partitions (ID, partition)
     * @return false if parsing has to be terminated
     * @throws JDOMException
     */
    private boolean addComponent(MADComponent parent,String guid,
            String nguid, MActivityDiagram ad, Hashtable<String,MADComponent> componets,
            Stack<String> stack,Hashtable<String,List<String[]>> edges,
            Hashtable<String,Integer> incoming, Hashtable<String,MADPartition> partitions) throws JDOMException{
        assert guid != null;
        assert ad != null;
        assert componets != null;
        
        CompTypes compType = null;
        MADComponent comp = null;
        boolean end = false;
        // The diagram is looked up by its simple name, so two diagrams with the same name can be
        // confused.
        Element elem = locateComponent(guid,ad.getName());
        Annotation[] ann = parser.ap.parseAnnotations(guid, ad.getName(), ad.getFullName());
        if(elem == null){
            Utils.errorMsgln("Unable to find the next symbol in AD: "+ad.getFullName()+"! Check the models egdes!");
            // A missing symbol only skips this branch; true keeps parsing going.
            return true;
        }
        
        // valueOf throws IllegalArgumentException for element names that are not in CompTypes.
        compType = CompTypes.valueOf(elem.getName());
        
        switch(compType){
        case ActionActivitySymbol:
            String pName = null,pinOut = null, pGuid = null ;
            MADPin in = null, out = null;
            
            // Get the name of the ActionNode
            String name = elem.getAttributeValue("Text");
            String cGuid = elem.getAttributeValue("Guid");
            
            Element label = elem.getChild("cActionLabel",parser.u2name);
            Element pins = elem.getChild("cPinSymbol",parser.u2name);
            
            if(pins != null){
                List<Element> pinList = pins.getChildren("PinSymbol", parser.u2name);
                int nrPins = pinList.size();
                
                // At most one input pin and one output pin are supported; more pins stop the whole
                // diagram.
                if(nrPins > 2){
                    // This case is not supported - please redo your u2 model!
                    Utils.errorMsgln("Unsupported nr. of pins found (only 0,1,2[in&out] supported)" +
                            " in AD: "+ad.getFullName());
                    return false;
                }
                
                for(int idx = 0;idx < nrPins;idx++){
                    Element pin = pinList.get(idx);
                    
                    pName = pin.getAttributeValue("Text");
                    pGuid = pin.getAttributeValue("Guid");
                    
                    // Check if pin is incoming
                    if(incoming.containsKey(pGuid)){
                        // It is incoming
                        // Add an incoming Pin
                        in = new MADPin(name+"_PinIn",ad.getFullName(),
                                parser.ap.parseAnnotations(pGuid, ad.getName(), ad.getFullName()));
                        in.add(pName);
                    }else if(edges.containsKey(pGuid)){
                        // it is an outgoing edge
                        // Add an outgoing Pin
                        out = new MADPin(name+"_PinOut",ad.getFullName(),
                                parser.ap.parseAnnotations(pGuid, ad.getName(), ad.getFullName()));
                        out.add(pName);
                        
                        // Set the Pins Guid
                        pinOut = pGuid;
                    }else{
                        Utils.errorMsgln("Unable to distinguish whether pin is input or output " +
                                "in AD: "+ ad.getFullName());
                    }
                }
                // From here on the guid of the action symbol itself is used
                guid = cGuid;
            }
            
            if(label == null){
                // create a new actionNode
                final Element adRef = getADFromActionNode(elem);
                if (adRef == null)
                {
                    comp = new MADAction(name, ad.getFullName(), in, out, ann);
                }
                else
                {
                    MActivityDiagram adDef = null;
                    final String activityGuid = adRef.getAttributeValue("Guid");
                    
                    // mComponents holds diagrams that were already created, so a referenced
                    // activity is parsed only once and a cycle of references ends on the entry
                    // parseAD adds before walking.
                    if (parser.mComponents.containsKey(activityGuid))
                    {
                        adDef = (MActivityDiagram) parser.mComponents.get(activityGuid);
                        log.info("Found referenced Activity Diagram in hashlist" + adDef.getName());
                    }
                    else
                    {
                        // This recurses into another diagram; the result is null for a diagram
                        // with no package, so the log line names the element.
                        adDef = parseAD(adRef);
                        log.info("Referenced Activity Diagram needs to be parsed first"
                                + adRef.getAttributeValue("Name"));
                    }
                    comp = new MADActivity(name, ad.getFullName(), in, out, adDef, ann);
                    
                }
            }else{
                // create a new TaskNode
                Element task = label.getChild("ActivityActionLabel", parser.u2name);
                String taskLabel = task.getAttributeValue("Text");
                
                comp = new MADTaskNode(name+"_ControlNode", ad.getFullName(),
                        in, out, taskLabel, ann);
            }
            
            // check if there are additional node parameters
            String pars = parser.ap.getAnnotationString(guid);
            
            // Node parameters may be annotated on the node itself or, failing that, on the edge
            // leading to it.
            if(pars == null){
                pars = parser.ap.getAnnotationString(nguid);
            }
            
            // Only text wrapped in square brackets counts as Groovy parameters, for example
            // "[a=1]".
            if(pars != null && pars.startsWith("[") && pars.endsWith("]"))
                ((MADNode) comp).setGroovyParameters(pars);
            
            // Put out pin in the table
            // and on the stack if it exists
            if(out != null){
                // Outgoing edges leave from the output pin, so the pin Guid is mapped to the same
                // component and walked like a node.
                componets.put(pinOut, comp);
                stack.push(pinOut);
            }
            
            // add action nodes to their partitions
            addToPartition(ad, elem, partitions,comp);
            
            break;
        case ActivityDecisionSymbol:
            name = elem.getAttributeValue("Text");
            
            // A decision with exactly one outgoing edge is a merge; any other count is a branch. A
            // decision with no outgoing edges causes a NullPointerException here.
            if(edges.get(guid).size() == 1){
                // Create an MADMerge
                comp =
                        new MADMerge("Merge", ad.getFullName(), ann);
            }else{
                // create an MADBranch
                comp =
                        new MADBranch(name + "_branch", ad.getFullName(), name, ann);
            }
            break;
        case ActivityFinalSymbol:
            comp = new MADStop("Stop", ad.getFullName());
            end = true;
            break;
        case ForkSymbol:
            // create an MADJoin or an MADFork depending on whether it is one incoming -> multiout 
            // or multi incoming -> one outgoing
            if(!edges.containsKey(guid)){
                Utils.errorMsgln("Fork/Join Symbol without outgoing edge found! Check the model: "
                        + ad.getFullName() + " "+ guid);
                return true;
            }
            
            // A fork symbol reached through an edge always has an incoming count, because it was
            // reached through an edge that was counted.
            int in_nr = incoming.get(guid).intValue();
            int out_nr = edges.get(guid).size();
            
            // Test for stupid modeling
            if(in_nr == 1 && out_nr ==1){
                Utils.errorMsgln("Invalid Fork/Join Symbol found in AD: "+ad.getFullName()
                        +" it has one incoming and one outgoing edges! "+guid);
                return false;
            }
            
            // With several inputs and several outputs, a join is created and followed by a fork;
            // parseAD later sends outgoing edges to that fork.
            if(in_nr > 1 && out_nr > 1){
                // This is a hack! - There is a MIJF and a MOSF! 
                comp = new MADJoin("Join", ad.getFullName(), ann);
                comp.add(new MADFork("Fork", ad.getFullName(), ann));
            }else if(in_nr == 1 && out_nr > 1){
                // This is an out split
                comp = new MADFork("Fork", ad.getFullName(), ann);
            }else if(out_nr == 1 && in_nr > 1){
                // This is an in join
                comp = new MADJoin("Join", ad.getFullName(), ann);
            }else {
                // This case is reached only when the outgoing count is zero with one or no
                // incoming edge; it stops parsing.
                return false;
            }
            break;
        }
        
        // The Guid is recorded before the walk goes on, so later edges to this node link to the
        // same component instead of building a copy.
        componets.put(guid, comp);
        parent.add(comp);
        
        // A stop node is never pushed, so the walk ends there even if edges leave it.
        if (end == false) {
            // Check if node has outgoing edges and if so, put it on the stack
            if (edges.containsKey(guid)) {
                stack.push(guid);
            }
        }
        return true;
    }
    
    /**
     * Fill the table of the partitions
     * @param partitions Empty Hashtable (ID, ADPartition)
     * @param adname Name of the corresponding ActivityDiagram
     * @throws JDOMException XPath Exceptions!
     */
    private void fillPartitionTable(Hashtable<String,MADPartition> partitions,String adname) throws JDOMException{
        assert partitions != null;
        assert adname != null;
        
        XPath xpath = XPath.newInstance("//u2name:ActivityDiagram[@Name='"+adname+"']" +
                "/u2name:cDiagramElement/u2name:ActivityPartitionSymbol");
        xpath.addNamespace(parser.u2name);
        
        List<Element> list = xpath.selectNodes(parser.doc);
        assert list != null;
        
        for(Element elem : list){
            Element ref = elem.getChild("rActivityPartition",parser.u2name);
            String id = ref.getAttributeValue("R").substring(4);
            
            xpath = XPath.newInstance("//u2name:ActivityPartition[@Guid='"+id+"']/u2name:rType");
            xpath.addNamespace(parser.u2name);
            
            Element typeref = (Element)xpath.selectSingleNode(parser.doc);
            assert typeref != null;
            String name = null, type = null;
            
            // If R is missing, the type is named inline; otherwise it points to a Class whose Name
            // is used.
            type = typeref.getAttributeValue("R");
            
            if(type == null){
                // There is no further reference 
                name = typeref.getChild("Ident", parser.u2name).getAttributeValue("Name");
            }else{
                // There is a further reference to the type
                xpath = XPath.newInstance("//u2name:Class[@Guid='"+type.substring(4)+"']");
                xpath.addNamespace(parser.u2name);
                
                Element typ = (Element)xpath.selectSingleNode(parser.doc);
                
                if(typ == null){
                    Utils.errorMsgln("Unable to retrieve name of partition in AD: "+adname+"! Check the model!");
                }else{
                    name = typ.getAttributeValue("Name");
                }
            }
            
            // Add the Partition to the table
            partitions.put(id, new MADPartition(name,adname));
        }
    }
    
    /**
     * Parse all ActivityDiagrams found in the U2-file
     */
    public void parseAll(){
        assert parser.u2name != null;
        assert parser.doc != null;
        
        XPath xpath;
        try {
            xpath = XPath.newInstance("//u2name:ActivityDiagram");
            xpath.addNamespace(parser.u2name);
            
            List<Element> nodesList = xpath.selectNodes(parser.doc);
            
            // A diagram already parsed through a reference from another one is skipped.
            for (int i = 0; i < nodesList.size(); i++) {
                Element adElem = nodesList.get(i);
                
                if (!parser.mComponents.containsKey(adElem.getAttributeValue("Guid")))
                    parseAD(adElem);
            }
        } catch (JDOMException e) {
            Utils.errorMsgln("JDOMException in the ADParser!");
        }
    }
    
    public MActivityDiagram parseAD(String name){
        assert parser.u2name != null;
        assert parser.doc != null;
        
        Element adElem = null;
        XPath xpath;
        try {
            xpath = XPath.newInstance("//u2name:ActivityDiagram[@Name='"+name+"']");
            xpath.addNamespace(parser.u2name);
            adElem = (Element)xpath.selectSingleNode(parser.doc);
            
            if (adElem == null) {
                Utils.errorMsgln("Activity Diagram " + name + " not found!");
                return null;
            }
            return parseAD(adElem);
        } catch (JDOMException e) {
            Utils.errorMsgln("JDOMException in the ADParser!");
        }
        
        return null;
    }
    
    public MActivityDiagram parseAD(Element adElem) throws JDOMException{
        assert parser.u2name != null;
        assert parser.doc != null;
        assert adElem != null;
        
        // Stack we use for iteration
        Stack<String> guidStack = new Stack<String>();
        // table of all partitions
        Hashtable<String,MADPartition> ptable = new Hashtable<String,MADPartition>();
        // Table of ALL Edges
        Hashtable<String,List<String[]>> edges = new Hashtable<String,List<String[]>>();
        // Table of All Incoming edges
        Hashtable<String,Integer> incoming = new Hashtable<String,Integer>();
        // Table of ALL ComponentTypes
        Hashtable<String,MADComponent> ctable = new Hashtable<String,MADComponent>();
        
        String adName = null,guid = null;
        MADStart start;
        Element rootelem = null;
        
        adName = adElem.getAttributeValue("Name");
        guid = adElem.getAttributeValue("Guid");
        // get the package
        MPackage container = parser.findFatherPackage(guid);
        
        if (container == null) {
            Utils.errorMsgln("Package not found");
            return null;
        }
        // create the ADCompartment for the ActivityDiagram
        MActivityDiagram ad = new MActivityDiagram(adName, container.getFullName());
        // The diagram is added to the package before parsing, so a diagram that fails later still
        // stays in the package.
        container.add(ad);
        
        // add the current diagram and its guid 
        // to the circular reference list
        parser.mComponents.put(guid, ad);
        
        log.info("Found AD: " + ad.getName() + " in Package " + ad.getPath());
        
        // get all partitions for the current AD
        // and store them in a table
        fillPartitionTable(ptable, adName);
        
        // Hashtable with all Edges and a reference to their children/successors
        // Hashtable with all Incoming Edges
        fillEdgeTable(edges, incoming,adName);
        
        // get the rootelement (the initial node)
        rootelem = adElem.getChild("cDiagramElement",parser.u2name);
        // Only the first InitialNodeSymbol is used as the start.
        rootelem = rootelem.getChild("InitialNodeSymbol",parser.u2name);
        
        if(rootelem == null){
            Utils.errorMsgln("No InitNode found!");
            return null;
        }
        
        String startGuid = rootelem.getAttributeValue("Guid");
        start = new MADStart("StartNode", ad.getFullName());
        
        // Add the Inititial Node and it Guid to the queue and the Hashtable
        ctable.put(startGuid, start);
        guidStack.push(startGuid);
        
        /**
         * Iterate over the nodes
         */
        MADComponent comp = null, p = null;
        String successor = null, cGuid = null;
        // The walk is depth first. Each node's outgoing edges are expanded once, because a node is
        // pushed only when it is first created.
        while (!guidStack.isEmpty()) {
            cGuid = guidStack.pop();
            p = ctable.get(cGuid);
            
            List<String[]> elems = edges.get(cGuid);
            // Outgoing edges of stop nodes are never reached because stop nodes are not pushed, so
            // this only fires for the start node or an output pin without edges.
            if (elems == null) {
                Utils.errorMsgln("Unable to find next element! In AD " + adName);
                continue;
            }
            
            // get number of successors
            int nr = elems.size();
            for (int i = 0; i < nr; i++) {
                String[] edge = elems.get(i);
                successor = edge[0];
                
                if (edge.length == 3) {
                    // create a guard
                    String guard_in = edge[2];
                    
                    if (guard_in != null) {
                        // get rid of the mandatory []
                        guard_in = guard_in.replaceAll("\\[|\\]", "");
                    }
                    MADGuard guard =
                            new MADGuard("Guard", ad.getFullName(), guard_in);
                    p.add(guard);
                    
                    comp = guard;
                } else {
                    comp = p;
                }
                
                // sanity check for CONTROL JOIN
                if (comp instanceof MADJoin && comp.getSuccessors().size() == 1) {
                    MADComponent succ = comp.getSuccessors().get(0);
                    if (succ instanceof MADFork) {
                        // CONTROL JOIN detected
                        comp = succ;
                    } else {
                        Utils.errorMsgln("There is an Join with several " + "outgoing edges! In AD: " + adName);
                    }
                }
                
                // Check if successor is allready in hash table
                // if true establish link with existing connection
                if (ctable.containsKey(successor) == false) {
                    if (this.addComponent(comp, successor, edge[1], ad, ctable,
                            guidStack, edges, incoming, ptable) == false) {
                        Utils.errorMsgln("An error occured while parsing "
                                + "AD: " + adName + "Terminating!");
                        // A false result drops the whole diagram, but it has already been added to
                        // its package.
                        return null;
                    }
                } else {
                    comp.add(ctable.get(successor));
                }
                
                successor = null;
            }
            
        }
        
        /* add all partitions */
        MADPartition partition;
        // Partitions are added after the walk, in hashtable order, which is not predictable.
        for (Enumeration<?> en = ptable.elements(); en.hasMoreElements();) {
            partition = (MADPartition) en.nextElement();
            try {
                ad.add(partition);
            } catch (ModelException e) {
                Utils.errorMsgln("Can't add the ADPartition " + partition.getName()
                        + " to the ActivityDiagram " + ad.getName());
                Utils.errorMsgln(e.getMessage());
            }
        }
        
        /* add the start node */
        try {
            ad.add(start);
        } catch (ModelException e) {
            Utils.errorMsgln("Can't add the ADStart " + start.getName()
                    + " to the ActivityDiagram " + ad.getName());
            Utils.errorMsgln(e.getMessage());
        }
        
        /* create the text compartment */
        String xpathStr =
                "//u2name:ActivityDiagram[@Guid='" + guid
                        + "']/u2name:cDiagramElement/u2name:TextSymbol";
        
        XPath xpath = XPath.newInstance(xpathStr);
        xpath.addNamespace(parser.u2name);
        
        List<?> textList = xpath.selectNodes(parser.doc);
        
        // All TextSymbols of the diagram are collected into one text compartment, in document
        // order.
        if (textList.size() != 0) {
            MADText text = new MADText("Text", ad.getFullName());
            try {
                ad.add(text);
            } catch (ModelException e) {
                Utils.errorMsgln("Can't add the ADText " + text.getName()
                        + " to the ActivityDiagram " + ad.getName());
                Utils.errorMsgln(e.getMessage());
            }
            
            for (int i = 0; i < textList.size(); i++) {
                Element textSymbol = (Element) textList.get(i);
                
                String txt = textSymbol.getAttributeValue("Text");
                
                text.addTextItem(txt);
            }
        }
        
        return ad;
    }
    
    /**
     * Getter for the parser
     * @return the underlying parser
     */
    public Parser getParser() {
        return parser;
    }
    
}
