/*
 * Parses provisioning XML into a namespace-aware DOM, walks its characteristic and parm elements,
 * and rebuilds them as normalized strings from the static tag builders, which callers also use to
 * compose requests. Loading serializes the fresh document through toString, toXmlWholeDoc and
 * toXml; when the result is one of four structural error documents, it re-parses a replacement
 * whose error type names an XmlParser error, and getNewXmlDoc then rejects it. Navigation has
 * lenient forms that skip unexpected elements and strict forms, used by toXml, that throw
 * BadNodeException. Text stored by replaceNode as user data overrides a node's own content in
 * toXml and logXml.
 */
package com.symbol.tool.xmlparser;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlDoc
{
	/**
	 * Element and attribute names; the is* tests compare them against a node's local name ignoring
	 * case, and the form* builders write them exactly as spelled here.
	 */
	public static final String TAG_DOC="wap-provisioningdoc";
	public static final String TAG_CHAR="characteristic";
	public static final String TAG_PARM="parm";
	public static final String TAG_CHAR_QUERY="characteristic-query";
	public static final String TAG_CHAR_ERROR="characteristic-error";
	public static final String TAG_CHAR_QUERY_ERROR="characteristic-query-error";
	public static final String TAG_PARM_ERROR="parm-error";
	public static final String TAG_PARM_QUERY_ERROR="parm-query-error";
	public static final String TAG_PARM_QUERY="parm-query";
	public static final String TAG_RECURSIVE="recursive";
	public static final String TAG_TYPE="type";
	public static final String TAG_VERSION="version";
	public static final String TAG_VALUE="value";
	public static final String TAG_NAME="name";
	public static final String TAG_DESC="desc";
	public static final String TAG_ERROR="error";
	/**
	 * Fragments written into the type and desc attributes of generated error elements, for example
	 * ERR_MISSING + " value" gives the desc "missing value".
	 */
	public static final String ERR_XML="XML";
	public static final String ERR_INVALID="invalid";
	public static final String ERR_CHARACTERISTIC="characteristic";
	public static final String ERR_MISSING="missing";
	public static final String ERR_UNSUPPORTED="unsupported";
	public static final String ERR_UNKNOWN="unknown";
	public static final String ERR_EXCEPTION="exception";
	/**
	 * Static, so one switch controls the Log output of every instance.
	 */
	private static boolean debug=false;
	/**
	 * Null until a parse succeeds; loadDocument may swap it for a re-parsed error document, and
	 * toString and toXmlWholeDoc dereference it without a null check.
	 */
	private Document doc=null;
	/**
	 * Becomes true only at the end of loadDocument's try block, so any exception during parsing or
	 * the error-document check leaves it false.
	 */
	private boolean valid=false;
//	--- DOM methods

	private Node firstElementChild(Node parent)
	{
		if (parent==null)
			return null;
		NodeList children = parent.getChildNodes();
		if (children != null) {
			Node child;
			for (int i = 0; i < children.getLength(); i++) {
				child = children.item(i);
				if (child.getNodeType() == Node.ELEMENT_NODE) {
					return child;
				}
			}
		}
		return null;
	}

	/**
	 * Parses the stream into doc and then checks the result through toString, so doc must be
	 * assigned before the comparison strings are built.
	 */
	private void loadDocument(InputStream stream)
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Namespace awareness makes getLocalName return the element name; the is* tests rely
			// on that value and treat a null local name as no match.
			factory.setNamespaceAware(true);
			// Coalescing merges CDATA into adjacent text, so the sibling walkers, which skip only
			// TEXT_NODE, do not meet CDATA nodes as bad nodes.
			factory.setCoalescing (true);
			factory.setIgnoringElementContentWhitespace(true);
			// Dropped comments never reach the strict walkers, which would otherwise treat a
			// comment between elements as a bad node.
			factory.setIgnoringComments(true);
			DocumentBuilder db = factory.newDocumentBuilder();
			// parse using builder to get DOM representation of the XML
			doc = db.parse(stream);
			if (debug)
			{
			if (doc!=null)
			{
				Node fc=doc.getFirstChild();
				NodeList nodelist=fc.getChildNodes();
				Node fsn=fc.getFirstChild();

					if (debug)
						Log.d("XmlDoc", "getDoc: m_doc.getChildNodes().getLength():"+doc.getChildNodes().getLength());
					if (debug)
						Log.d("XmlDoc", "getDoc: nodelist.getLength():"+nodelist.getLength());
					for (;;)
					{
					if (debug)
						Log.d("XmlDoc", "getDoc:"+fsn.getNodeName());
						fsn=fsn.getNextSibling();
						if (fsn==null)
							break;
					}
				}
			}
			// replace a document that only reports a structural error by a parser error document
			String noCharacteristicDoc=formDocOpen()+formCharError("document", null, "has no characteristic")+formDocClose();
			// These match, character for character, the compact strings toXmlWholeDoc returns for
			// an empty document, a root that is not wap-provisioningdoc, and a root with no
			// characteristic; pretty is false in toString, so no newlines differ.
			String emptyDoc=formDocOpen()+formCharError("document", null, "is empty")+formDocClose();
			String malformedDoc=formDocOpen()+formCharError("document", null, "is malformed")+formDocClose();
			// toXml returns this error for a characteristic whose own child list holds a foreign
			// element, so this exact string appears only when that characteristic is the sole
			// top-level one; a bad node deeper down ends up wrapped inside its ancestor's tags
			// instead.
			String badNodeDoc=formDocOpen()+formCharError("document", null, "has a bad node")+formDocClose();
			String s=toString();
			if (s.equals(noCharacteristicDoc))
			{
				// The replacement is parsed with the same builder, and its type text is what
				// getNewXmlDoc searches the serialized document for.
				String u=formDocOpen()+formCharError("XmlParser Semantic Error",null,"has no characteristic")+formDocClose();
				ByteArrayInputStream istream=new ByteArrayInputStream(u.getBytes());
				doc=db.parse(istream);
			}
			else if (s.equals(emptyDoc))
			{
			 String u=formDocOpen()+formCharError("XmlParser Semantic Error",null,"is empty")+formDocClose();
			 ByteArrayInputStream istream=new ByteArrayInputStream(u.getBytes());
			 doc=db.parse(istream);
			}
			else if (s.equals(malformedDoc))
			{
			 String u=formDocOpen()+formCharError("XmlParser Syntax Error",null,"is malformed")+formDocClose();
			 ByteArrayInputStream istream=new ByteArrayInputStream(u.getBytes());
			 doc=db.parse(istream);
			}
			else if (s.equals(badNodeDoc))
			{
			 String u=formDocOpen()+formCharError("XmlParser Syntax Error",null,"has a bad node")+formDocClose();
			 ByteArrayInputStream istream=new ByteArrayInputStream(u.getBytes());
			 doc=db.parse(istream);
			}
			// Also reached after a replacement parse, so valid means parsing succeeded, not that
			// the content was usable; getNewXmlDoc checks for the error types separately.
			valid=true;
		}
		catch(Exception e)
		{
			// The exception is swallowed; the caller learns of a failure only through isValid.
			if (debug)
				Log.e("XmlDoc", "getDoc: Exception e="+e.getMessage()+" m_isValid="+valid);
		}		
	}

	/**
	 * A missing or unreadable file fails in FileInputStream, leaving doc null and valid false;
	 * loadDocument catches its own exceptions, so close is reached once the stream is open.
	 */
	public XmlDoc(File file)
	{
 		try
 		{
 			InputStream stream=new FileInputStream(file);
 			loadDocument(stream);
 			stream.close();
 		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
 	}

	/**
	 * The bytes come from the platform default charset; a null xml throws NullPointerException out
	 * of the constructor, because nothing here catches it.
	 */
	public XmlDoc(String xml)
	{
		ByteArrayInputStream istream=new ByteArrayInputStream(xml.getBytes());
		loadDocument(istream);
 	}

	// first characteristic or parm child element; any other element is a bad node
	private Node firstSubNodeStrict(Node node) throws BadNodeException
	{
	  	if (node==null)
			return null;
		else
		if (!isCharacteristic(node))
			return null;
		NodeList children = node.getChildNodes();
		if (children != null) {
			for (int i = 0; i < children.getLength(); i++) {
				Node child = children.item(i);
				if (child.getNodeType() == Node.ELEMENT_NODE) {
					if (isCharacteristic(child) || isParm(child))
						return child;
					// Only the first element child is tested here; later siblings are checked by
					// getNextSubNodeOrThrow, and text before the first element is passed over.
					throw new BadNodeException();
				}
			}
		}
		return null;
	}

	// next characteristic or parm sibling, skipping text; any other node is a bad node
	private Node getNextSubNodeOrThrow(Node node) throws BadNodeException
	{
		Node next = node;
		while (next != null) {
			next = next.getNextSibling();
			if (next == null) return next;
			// Only text is skipped; any other non-matching node, such as a processing instruction
			// or a foreign element, throws, unlike the lenient getNextSubNode.
			if (next.getNodeType() == Node.TEXT_NODE) continue;
			if(isCharacteristic(next) || isParm(next))
				return next;
			throw new BadNodeException();
		}
		return next;
	}

	public static String formCharClose()
	{
		return("</"+TAG_CHAR+">");
	}

    /**
     * Builds a self-closing characteristic-error; a null or empty version omits the version
     * attribute. Like every builder here, values are inserted exactly as given, with no escaping.
     */
    public static String  formCharError(String type, String version, String desc)
    {
        if (version==null || version.length()==0)
            return("<" + TAG_CHAR_ERROR + " "+TAG_TYPE+"=\"" + type + "\" "+TAG_DESC+"=\"" + desc + "\"/>");
        else
            return("<" + TAG_CHAR_ERROR + " "+TAG_TYPE+"=\"" + type + "\" "+TAG_VERSION+"=\"" + version + "\" "+TAG_DESC+"=\"" + desc + "\"/>");
    }

    public static String formCharErrorClose()
    {
        return("</" + TAG_CHAR_ERROR + ">");
    }

    /**
     * Same attributes as formCharError but left open, so child elements can follow before
     * formCharErrorClose.
     */
    public static String formCharErrorOpen(String type, String version, String desc)
    {
        if (version==null || version.length()==0)
            return("<" + TAG_CHAR_ERROR + " "+TAG_TYPE+"=\"" + type + "\" "+TAG_DESC+"=\"" + desc+ "\">");
        else
            return("<" + TAG_CHAR_ERROR + " "+TAG_TYPE+"=\"" + type + "\" "+TAG_VERSION+"=\"" + version + "\" "+TAG_DESC+"=\"" + desc + "\">");
    }

	public static String formCharOpen(String type)
	{
		return ("<"+TAG_CHAR+" "+TAG_TYPE+"=\""+type+"\">");
	}

	/**
	 * The version is lowercased, so "1.0A" is written as version="1.0a"; because toXml rebuilds
	 * ordinary characteristics through this method, serialization lowercases their versions.
	 */
	public static String formCharOpen(String type, String version)
	{
		if (version==null || version.length()==0)
			return ("<"+TAG_CHAR+" "+TAG_TYPE+"=\""+type+"\">");
		else
			return ("<"+TAG_CHAR+" "+TAG_TYPE+"=\""+type+"\" "+TAG_VERSION+"=\""+version.toLowerCase()+"\">");
	}

	public static String formCharQuery(String type)
	{
		return("<"+TAG_CHAR_QUERY+" "+TAG_TYPE+"=\""+type+"\"/>");
	}

	public static String formCharQueryClose()
	{
		return("</"+TAG_CHAR_QUERY+">");
	}

    public static String formCharQueryError(String type, String desc)
    {
        return("<"+TAG_CHAR_QUERY_ERROR+" "+TAG_TYPE+"=\""+type+"\" " + TAG_DESC + "=\"" +desc+ "\"/>");
    }

    public static String formCharQueryErrorClose()
    {
        return("</"+TAG_CHAR_QUERY_ERROR+">");
    }

    public static String formCharQueryErrorOpen(String type, String desc)
    {
        return("<"+TAG_CHAR_QUERY_ERROR+" "+TAG_TYPE+"=\""+type+"\" " + TAG_DESC + "=\"" +desc+ "\">");
    }

	public static String formCharQueryOpen(String type)
	{
		return("<"+TAG_CHAR_QUERY+" "+TAG_TYPE+"=\""+type+"\">");
	}

	/**
	 * The second argument becomes the recursive attribute's value.
	 */
	public static String formCharQueryRecursive(String type, String version)
	{
		return("<"+TAG_CHAR_QUERY+" "+TAG_TYPE+"=\""+type+"\" "+TAG_RECURSIVE+"=\""+version+"\"/>");
	}

	public static String formCharQueryRecursiveOpen(String type, String version)
	{
		return("<" + TAG_CHAR_QUERY + " " + TAG_TYPE + "=\"" + type + "\" " +
				TAG_RECURSIVE + "=\"" + version + "\">");
	}

	public static String formDocClose()
	{
		return("</"+TAG_DOC+">");
	}

	public static String formDocOpen()
	{
		return("<"+TAG_DOC+">");
	}

	/**
	 * Unlike the other error builders, this writes an explicit closing tag rather than a
	 * self-closing one.
	 */
	public static String formError(String desc)
	{
		return("<"+TAG_ERROR+" "+TAG_DESC+"=\""+desc+"\" ></"+TAG_ERROR+">");
	}

	/**
	 * formParm("b","5") gives <parm name="b" value="5"/>.
	 */
	public static String formParm(String name, String value)
	{
		return("<"+TAG_PARM+" "+TAG_NAME+"=\""+name+"\" "+TAG_VALUE+"=\""+value+"\"/>");
	}

    public static String formParmError(String name, String desc)
    {
        return("<"+TAG_PARM_ERROR+" "+TAG_NAME+"=\""+name+"\" "+ TAG_DESC+"=\"" +desc+ "\"/>");
    }

    /**
     * A null value is written by string concatenation as value="null".
     */
    public static String formParmError(String name, String value, String desc)
    {
        return("<" + TAG_PARM_ERROR + " " + TAG_NAME + "=\"" +
               name + "\" " + TAG_VALUE + "=\"" + value + "\" " + TAG_DESC + "=\"" + desc + "\"/>");
    }

	public static String formParmQuery(String name)
	{
		return("<"+TAG_PARM_QUERY+" "+TAG_NAME+"=\""+name+"\"/>");
	}

    public static String formParmQueryError(String name, String desc)
    {
        return("<"+TAG_PARM_QUERY_ERROR+" "+TAG_NAME+"=\""+name+"\" "+TAG_DESC+"=\""+desc+"\"/>");
    }

	/**
	 * genApplyXml("A","b",5) gives <characteristic type="A"><parm name="b"
	 * value="5"/></characteristic>, with no wap-provisioningdoc wrapper, so it needs formDocOpen
	 * and formDocClose around it before getNewXmlDoc will accept it.
	 */
	public static String genApplyXml(String charType, String parmName, int value)
	{
		return(genApplyXml(charType,parmName,Integer.toString(value)));
	}

	public static String genApplyXml(String charType, String parmName, String value)
	{
		return(formCharOpen(charType)+formParm(parmName,value)+formCharClose());
	}

	/**
	 * Nests the char2 characteristic with its parm inside char1.
	 */
	static String formCharacteristicWithParm(String char1, String char2, String parm, String value)
	{
		String xml=formCharOpen(char1);
		xml+=genApplyXml(char2,parm,value);
		xml+=formCharClose();
		return(xml);
	}

	public static String genApplyXml(String char1, String char2, String parm, int i)
	{
		return(formCharacteristicWithParm(char1,char2,parm,Integer.toString(i)));
	}

	public static String genParmQueryXml(String name, String parmName)
	{
		return(formCharOpen(name)+formParmQuery(parmName)+formCharClose());
	}

	/**
	 * Produces char1 containing char2 containing a single parm-query, closing both characteristics
	 * in order.
	 */
	public static String genParmQueryXml(String char1, String char2, String parm)
	{
		String xml = formCharOpen(char1)+formCharOpen(char2)+formParmQuery(parm)+formCharClose()+formCharClose();
		return(xml);
	}


	/**
	 * Returns null if parsing failed or if loadDocument put in an XmlParser error document; the
	 * check is a substring search over the whole serialization, so any document whose text
	 * contains either phrase is rejected too.
	 */
	public static XmlDoc getNewXmlDoc(File file)
	{
		XmlDoc newDoc;
		newDoc=new XmlDoc(file);
		if (newDoc.isValid()==false)
			return(null);
			String sXml=newDoc.toString();
			if ((sXml.contains("XmlParser Semantic Error"))==true || (sXml.contains("XmlParser Syntax Error"))==true)
			return(null);
		return(newDoc);
	}

	/**
	 * Input without a wap-provisioningdoc root serializes as "is malformed", is replaced by a
	 * syntax error document, and so comes back as null.
	 */
	public static XmlDoc getNewXmlDoc(String xml)
	{
		XmlDoc newDoc;
		newDoc=new XmlDoc(xml);
		if (debug)
			Log.d("XmlDoc", "getNewXmlDoc: after new XmlDoc");
		if (newDoc.isValid()==false)
			return(null);
		String sXml=newDoc.toString();
		if ((sXml.contains("XmlParser Semantic Error"))==true || (sXml.contains("XmlParser Syntax Error"))==true)
			return(null);
		return(newDoc);
	}

	/**
	 * Both strings go through getNewXmlDoc and toXml(null), so attribute order, attributes the
	 * builders never write, and letter case do not affect the match; if either fails to parse, the
	 * result is false.
	 */
	public static boolean matchXml(String xml1, String xml2)
	{
		XmlDoc d;
		boolean matched=false;
		d=getNewXmlDoc(xml1);
		if (d!=null)
		{
			XmlDoc t=getNewXmlDoc(xml2);
			if (t!=null)
			{
				matched=d.toXml(null).equalsIgnoreCase(t.toXml(null));
			}
		}
		return(matched);
	}


	/**
	 * Serializes without an XML declaration; toXml reads the character before the first '>' to
	 * tell whether the serializer wrote the element as self-closing. A TransformerException gives
	 * null.
	 */
	public static String nodeToString(Node node)
	{
		StringWriter sw = new StringWriter();
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(node), new StreamResult(sw));
		} catch (TransformerException te) {
			return null;
		}
		return sw.toString();
	}

	/**
	 * Searches only top-level characteristics, matching type and then a direct child parm's name,
	 * both ignoring case. Example: a wrapped characteristic type="X" holding parm name="Y"
	 * value="12" returns 12. A value that is not an integer is skipped, the search continues, and
	 * if nothing parses it throws "cannot parse".
	 */
	public static int parseXml(String xml, String name, String parm) throws XmlManagerException
	{
		int i;
		XmlDoc d=getNewXmlDoc(xml);
		if (d==null)
			throw new XmlManagerException("cannot parse");
		for (Node node = d.getFirstCharacteristic(null);node!=null;node=d.getNextCharacteristic(node))
		{
			String charName=d.getCharacteristicType(node);
			if (name.equalsIgnoreCase(charName))
			{
				for (Node n = d.getFirstSubNode(node);n!=null;n=d.getNextSubNode(n))
				{
					if (d.isParm(n)==true)
					{
						String pn=d.getParmName(n);
						if (parm.equalsIgnoreCase(pn))
						{
							String pv=d.getParmValue(n);
							try {
								i=Integer.parseInt(pv);
								return(i);
							}catch (Exception e){}
						}
					}
				}
			}
		}
		throw new XmlManagerException("cannot parse");
	}

	/**
	 * Stores xml under the user-data key "text" with no handler; toXml returns that text verbatim
	 * in place of the node's own content, and an empty string counts as no replacement.
	 */
	public static void replaceNode(Node node, String xml)
	{
		node.setUserData("text", xml, null);
	}

// returns null if no version value

		public String getCharVersionValue(Node node)
		{
			String value=null;
			if (isCharacteristic(node)==true)
			{
				NamedNodeMap attrs=node.getAttributes();
				Node attr = attrs.getNamedItem("version");
                if (attr != null)
                    value = attr.getNodeValue();
			}
			return(value);
		}

		/**
		 * Does not require a characteristic; returns the value of the first attribute named type
		 * in any letter case, or null when the node has none.
		 */
		public String getCharacteristicType(Node node)
		{
            if (node==null)
			{
				return(null);
			}
            NamedNodeMap attrs=node.getAttributes();
            if (attrs != null)
            {
                for (int i=0;i<attrs.getLength();i++)
                {
                    Node a = attrs.item(i);
                    if (a != null)
                    {
                        if (a.getNodeName().equalsIgnoreCase(TAG_TYPE))
                            return(a.getNodeValue());
                    }
                }
            }
			return(null);
		}

	/**
	 * A characteristic passed in is returned as is; null starts at the document. The first element
	 * child is taken, a wap-provisioningdoc is stepped into, and that element is returned if it is
	 * a characteristic; otherwise that element's own children are scanned, not its siblings.
	 */
	public Node getFirstCharacteristic(Node startingNode)
    {
   	Node fc;
		if (isCharacteristic(startingNode))
			return(startingNode);
		if (startingNode==null)
			startingNode=doc;
		if (isCharacteristic(startingNode))
			return(startingNode);
		fc=firstElementChild(startingNode);
		if (fc==null)
			return(null);
		if (isDoc(fc))
		{
			fc=firstElementChild(fc);
			if (fc==null)
				return(null);
		}
		if (isCharacteristic(fc))
			return(fc);
		NodeList children = fc.getChildNodes();
		if (children != null)
		{
			Node n;
			for (int i = 0; i < children.getLength(); i++)
			{
				n = children.item(i);
				if (isCharacteristic(n))
					return(n);
			}
		}
		return(null);
	}

	/**
	 * The lenient form of firstSubNodeStrict: elements that are neither characteristic nor parm
	 * are skipped, and no exception is thrown.
	 */
	public Node getFirstSubNode(Node node)
	{
  	if (node==null)
			return null;
		else
		if (!isCharacteristic(node))
			return null;
		NodeList children = node.getChildNodes();
		if (children != null) {
			for (int i = 0; i < children.getLength(); i++) {
				node = children.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					if (isCharacteristic(node))
						return node;
					if (isParm(node))
						return node;
				}
			}
		}
		return null;
	}

	/**
	 * Moves along siblings at one level only, skipping parms and text; a node that is not a
	 * characteristic gives null rather than starting a search.
	 */
	public Node getNextCharacteristic(Node node)
	{
	 	if (node==null)
			return null;
		else
		if (!isCharacteristic(node))
			return null;
		node=node.getNextSibling();
		if (node==null)
			return(null);
		do
		{
		if (isCharacteristic(node))
		{
			return(node);
		}
		else
		{
			if (debug)
				Log.d("XmlDoc", "getNextCharacteristic: Find a node but it is not Charateristic, so find next node ...");
			node=node.getNextSibling();
		}
		if (node==null)
			return(null);
		}while (true);
	}

	/**
	 * Skips text and any element that is neither characteristic nor parm, continuing until a match
	 * or the end of the siblings; a null node gives null.
	 */
	public Node getNextSubNode(Node node)
	{
		Node next = node;
		while (next != null) {
			next = next.getNextSibling();
			if (next == null) return next;
			if (next.getNodeType() == Node.TEXT_NODE) continue;
			if (isCharacteristic(next)) return next;
			if (isParm(next)) return next;
		}
		return next;

	}

	// the desc attribute, or "missing desc" when the node has none
	private String getDesc(Node node)
	{
		Node attr = node.getAttributes().getNamedItem(TAG_DESC);
		return (attr == null) ? ERR_MISSING + " " + TAG_DESC : attr.getNodeValue();
	}

	/**
	 * No isParm check, so this returns the name attribute, matched ignoring case, of any node that
	 * has one.
	 */
	public String getParmName(Node node)
	{
		if (node==null)
        {
            return null;
        }
        else
        {
	 	   NamedNodeMap attrs=node.getAttributes();
			if (attrs != null)
			{
				for (int i=0;i<attrs.getLength();i++)
				{
					Node a = attrs.item(i);
                        if (a != null)
                        {
                            if (a.getNodeName().equalsIgnoreCase(TAG_NAME))
                                return(a.getNodeValue());
                        }
				}
			}
			return(null);
		}

	}

	/**
	 * Non-parm nodes give null; a parm-query normally has no value attribute and also gives null.
	 */
	public String getParmValue(Node node)
	{
		if (isParm(node)==false)
			return(null);
// can not have null node
		NamedNodeMap attrs=node.getAttributes();
		if (attrs != null) {
			for (int i=0;i<attrs.getLength();i++) {
				Node a = attrs.item(i);
				if (a != null) {
					if (a.getNodeName().equalsIgnoreCase(TAG_VALUE))
						return(a.getNodeValue());
				}
			}
		}
        return(null);
	}

	/**
	 * Only characteristic-query and parm-query nodes are read; the attribute name is matched with
	 * exact case.
	 */
	public String getQueryRecursiveValue(Node node)
	{
		String value=null;
		if (isQuery(node)==true)
		{
			NamedNodeMap attrs=node.getAttributes();
			Node attr = attrs.getNamedItem("recursive");
			if (attr!=null)
				value=attr.getNodeValue();
		}
		return(value);
	}
		
	/**
	 * Serializes the given document with a default transformer, so an XML declaration is included
	 * and no indentation is added; the instance's own doc is not used unless passed in.
	 */
	public String getStringFromDocument(Document doc)
	{
    		try
    		{
        		DOMSource domSource = new DOMSource(doc);
        			StringWriter writer = new StringWriter();
        			StreamResult result = new StreamResult(writer);
        			TransformerFactory tf = TransformerFactory.newInstance();
        			Transformer transformer = tf.newTransformer();
        			transformer.transform(domSource, result);
        			return writer.toString();
    		}
    		catch(TransformerException ex)
    		{
    			ex.printStackTrace();
    			return null;
    		}
	}

	/**
	 * Query and error forms count as characteristics, so navigation and toXml walk them like
	 * ordinary characteristics; Document and text nodes have a null local name and give false.
	 */
	public boolean isCharacteristic(Node node)
	{
		if (node==null)
			return(false);
		String nodeLocalName=node.getLocalName();
		if (nodeLocalName==null)
			return(false);

		if (nodeLocalName.equalsIgnoreCase(TAG_CHAR))
			return(true);

		if (nodeLocalName.equalsIgnoreCase(TAG_CHAR_QUERY))
			return(true);

		if (nodeLocalName.equalsIgnoreCase(TAG_CHAR_ERROR))
			return(true);

		if (nodeLocalName.equalsIgnoreCase(TAG_CHAR_QUERY_ERROR))
			return(true);

		return(false);
	}

	public boolean isDoc(Node node)
	{
		if (node==null)
			return(false);
		String name=node.getLocalName();
		if (name==null)
			return(false);
		if (name.equalsIgnoreCase(TAG_DOC))
			return(true);

		return(false);
	}

	/**
	 * Covers characteristic-error and parm-error only; the query error forms are tested by
	 * isQueryError.
	 */
	public boolean isError(Node node)
	{
		if (node==null)
			return(false);
		String name=node.getLocalName();
		if (name==null)
			return(false);
		if (name.equalsIgnoreCase(TAG_CHAR_ERROR))
			return(true);
		if (name.equalsIgnoreCase(TAG_PARM_ERROR))
			return(true);
		return(false);
	}

	/**
	 * Query and error forms count as parms as well.
	 */
	public boolean isParm(Node node)
	{
		if (node==null)
			return(false);
		String nodeLocalName=node.getLocalName();
		if (nodeLocalName==null)
			return(false);

		if (nodeLocalName.equalsIgnoreCase(TAG_PARM))
			return(true);

		if (nodeLocalName.equalsIgnoreCase(TAG_PARM_QUERY))
			return(true);

		if (nodeLocalName.equalsIgnoreCase(TAG_PARM_ERROR))
			return(true);

		if (nodeLocalName.equalsIgnoreCase(TAG_PARM_QUERY_ERROR))
			return(true);

		return(false);
	}

	public boolean isQuery(Node node)
	{
		if (node==null)
			return(false);
		String name=node.getLocalName();
		if (name==null)
			return(false);
		if (name.equalsIgnoreCase(TAG_CHAR_QUERY))
			return(true);
		if (name.equalsIgnoreCase(TAG_PARM_QUERY))
			return(true);
		return(false);
	}
	public boolean isQueryError(Node node)
	{
		if (node==null)
			return(false);
		String name=node.getLocalName();
		if (name==null)
			return(false);
		if (name.equalsIgnoreCase(TAG_CHAR_QUERY_ERROR))
			return(true);
		if (name.equalsIgnoreCase(TAG_PARM_QUERY_ERROR))
			return(true);
		return(false);
	}
	public boolean isValid()
	{
		return(valid);
	}

	/**
	 * Logs the tree recursively and returns false at the first parm without a name or value, or
	 * the first characteristic without a type, which stops the walk above it.
	 */
	public boolean logXml(Node node)
	{
		String type,name,val,replacement;
		if (node==null)
		{
			Log.d("","**Node is null, using Document head node instead");
			node=doc;
		}
		if (isParm(node))
		{
			Log.d("","**Node is a parm");
			name=getParmName(node);
			if (name==null)
			{
				Log.d("","**missing parm name");
				return(false);
			}
			else
			{
				// A parm-query needs only a name; every other parm form, including parm-error,
				// needs a value attribute to be logged.
				if (isQuery(node))
					Log.d("","**parm-query name=\""+name+"\"");
				else
				{
					val=getParmValue(node);
					if (val==null)
					{
						Log.d("","**missing parm value");
						return(false);
					}
					Log.d("","**parm name=\""+name+" value = \""+val);
				}
				replacement=(String)node.getUserData("text");
				if (replacement!=null && !replacement.isEmpty())
					Log.d("","**replacment text = "+replacement);
				return(true);
			}
		}
		else
		if (isCharacteristic(node))
		{
			type=getCharacteristicType(node);
			if (type==null)
			{
				Log.d("","**missing characteristic name");
				return(false);
			}
			else
			{
				if (isQuery(node))
				{
					Log.d("","**characteristic-query name=\""+type+"\"");
					replacement=(String)node.getUserData("text");
					if (replacement!=null && !replacement.isEmpty())
						Log.d("","**replacment text = "+replacement);
					return(true);
				}
				else
				{
					Log.d("","**characteristic name=\""+type+"\"");
					replacement=(String)node.getUserData("text");
					if (replacement!=null && !replacement.isEmpty())
						Log.d("","**replacment text = "+replacement);
					// Child characteristics are logged recursively through the lenient walkers, so
					// foreign elements are skipped here rather than reported.
					Node cnode=getFirstSubNode(node);
					while(cnode!=null)
					{
						if (logXml(cnode)==true)
							cnode=getNextSubNode(cnode);
						else
							return(false);
					}
					return(true);
				}
			}
		}
		else
		{
			Log.d("","**Moving down one node level");
			NodeList children = node.getChildNodes();
			// item(0) is the first child of any type, so a leading text node falls through to the
			// malformed branch.
			if (children != null)
				node = children.item(0);
			if (node==null)
			{
				Log.d("","**Node is null, nothing to do");
				return(false);
			}
			if (isCharacteristic(node))
			{
				// Walks the siblings, recursing into each characteristic and passing over parms.
				while (node!=null)
				{
				if (isCharacteristic(node))
				{
					if (logXml(node)==true)
						node=getNextSubNode(node);
					else
						return(false);
				}
				else
					node=getNextSubNode(node);
				}
				return(true);
			}
			else
			if (isDoc(node))
			{
				Log.d("","**Finding first characteristic");
				// Only this first characteristic is logged from the document branch; its sibling
				// characteristics are not visited from here.
				Node fc=getFirstCharacteristic(node);
				if (fc==null)
				{
					Log.d("","**No first characteristic, nothing to do");
					return(false);					
				}
				Log.d("","**Document header");
				if (logXml(fc)==true)
				{
					Log.d("","**Document trailer");
					return(true);
				}
				else
					return(false);
			}
			else
			{
				Log.d("","**Malformed document");
				return(false);
			}
		}
	}

	/**
	 * The compact whole-document form that loadDocument compares against; doc must be non-null, so
	 * calling this after a failed load throws NullPointerException.
	 */
	@Override
	public String toString()
	{
		return(toXmlWholeDoc(false));
	}

	public String toXml(Node sn) {
		return toXml(sn, false);
	}
	/**
	 * Picks one of three branches by node kind: parm, a characteristic form, or anything else such
	 * as the Document. A non-empty replaceNode text wins over the node's content, and pretty adds
	 * a newline after each element.
	 */
	public String toXml(Node sn, boolean pretty)
	{
		try {
			NodeList children;Node node;
			String userData,type,parmValue,parmName,desc,newLine="";
			boolean isErr=false;
			if (pretty)
				newLine="\n";
			Node startingNode;
			if (sn == null)
			{
				startingNode = doc;
			}
			else
			{
				startingNode = sn;
			}
			if (isParm(startingNode))
			{
				userData=(String) startingNode.getUserData("text");
				if (userData!=null && !userData.isEmpty())
					return(userData + newLine);
				parmName=getParmName(startingNode);
				if (parmName==null)
					return(formParmError(ERR_UNKNOWN, ERR_MISSING + " parm")+newLine);
				// Tested before the error checks, so a parm-query is always written as a bare
				// query with its name alone.
				if (isQuery(startingNode)==true)
					return(formParmQuery(parmName)+newLine);
				parmValue=getParmValue(startingNode);
				if (isError(startingNode))
				{
					desc = getDesc(startingNode);
					// A parm-error without a value attribute is written with value="null" through
					// string concatenation.
					return(formParmError(parmName,parmValue,desc) + newLine);
				}
				if (isQueryError(startingNode))
				{
					desc = getDesc(startingNode);
					return(formParmQueryError(parmName,desc) + newLine);
				}
				if (parmValue==null)
					return(formParmError(parmName,ERR_MISSING+" value"));
				return(formParm(parmName,parmValue)+newLine);
			}
			else
			if (isCharacteristic(startingNode))
			{
				StringBuilder xml = new StringBuilder();
				userData=(String)startingNode.getUserData("text");
				if (userData!=null && !userData.isEmpty())
					return(userData + newLine);
				type=getCharacteristicType(startingNode);
				if (type==null)
				{
					return(formCharError(ERR_UNKNOWN, null, ERR_MISSING +" "+ERR_CHARACTERISTIC) + newLine);
				}
				if (isQuery(startingNode)==true)
				{
					try
					{
						// a self-closing query is written back as a single tag
						String ts = nodeToString(startingNode);
						// For a serialized <characteristic-query type="A"/>, c is '/', so a single
						// tag is written; if no '>' is found, t is -2, charAt throws, and the
						// catch below turns the node into an exception error.
						int t=ts.indexOf(">") - 1;
						char c = ts.charAt(t);
						node = startingNode.getAttributes().getNamedItem(TAG_RECURSIVE);
						if (node == null)
						{
							if (c == '/')
								return(formCharQuery(type) + newLine);
							xml.append(formCharQueryOpen(type));
							xml.append(newLine);
							// BadNodeException is checked, not a RuntimeException, so it passes
							// the inner catch and is handled at the end of this call, replacing
							// this node's output only; an enclosing toXml call embeds that error
							// string.
							node = firstSubNodeStrict(startingNode);
							while (node != null)
							{
							String u=toXml(node, pretty);
								if (u == null)
									return (formCharError("recurse",null,"returns null")+newLine);
								xml.append(u);
								node = getNextSubNodeOrThrow(node);
							}
							xml.append(formCharQueryClose());
							xml.append(newLine);
						}
						else
						{
							if (c == '/')
								return(formCharQueryRecursive(type, node.getNodeValue()) + newLine);
							xml.append(formCharQueryRecursiveOpen(type,node.getNodeValue()));
							xml.append(newLine);
							node = firstSubNodeStrict(startingNode);
							while (node != null)
							{
								String u = toXml(node, pretty);
								if (u == null)
									return (formCharError("recurse", null, "returns null") + newLine);
								xml.append(u);
								node = getNextSubNodeOrThrow(node);
							}
							xml.append(formCharQueryClose());
							xml.append(newLine);
						}
					} catch (RuntimeException e)
					{
						return(formCharError(type, null, ERR_EXCEPTION) + newLine);
					}
				}
				else
				if (isQueryError(startingNode))
				{
					try
					{
						desc = getDesc(startingNode);
						String ts = nodeToString(startingNode);
						int t = ts.indexOf(">") - 1;
						char c = ts.charAt(t);
						if (c == '/')
							return (formCharQueryError(type, desc) + newLine);
						xml.append(formCharQueryErrorOpen(type,desc));
						xml.append(newLine);
						node = firstSubNodeStrict(startingNode);
						while (node != null)
						{
							String u = toXml(node, pretty);
							if (u == null)
								return (formCharQueryError("recurse", "returns null") + newLine);
							xml.append(u);
							node = getNextSubNodeOrThrow(node);
						}
						xml.append(formCharQueryErrorClose());
						xml.append(newLine);
					} catch (RuntimeException e)
					{
						return(formCharQueryError(type, ERR_EXCEPTION) + newLine);
					}
				}
				else
				{
					// The version is looked up with exact case; the error branch keeps its text as
					// written, while formCharOpen lowercases it.
					node = startingNode.getAttributes().getNamedItem("version");
					if (isError(startingNode))
					{
						isErr=true;
						desc = getDesc(startingNode);
						if (node==null)
						{
								xml.append(formCharErrorOpen(type,null,desc));
								xml.append(newLine);
						}
						else
						{
								xml.append(formCharErrorOpen(type, node.getNodeValue(), desc));
								xml.append(newLine);
						}
					}
					else
					{
						if (node != null)
						{
							xml.append(formCharOpen(type, node.getNodeValue()));
							xml.append(newLine);
						}
						else
						{
							xml.append(formCharOpen(type));
							xml.append(newLine);
						}
					}
					node = firstSubNodeStrict(startingNode);
					while (node != null)
					{
						String u = toXml(node, pretty);
						if (u == null)
							return (formCharError("recurse", null, "returns null") + newLine);
						xml.append(u);
						node = getNextSubNodeOrThrow(node);
					}
					// isErr makes the closing tag match the opening one, either characteristic or
					// characteristic-error.
					if (isErr==false) {
						xml.append(formCharClose());
						xml.append(newLine);
					}
					else {
						xml.append(formCharErrorClose());
						xml.append(newLine);
					}
				}
				return (xml.length()==0) ? formCharError("result", null, "empty xml")+newLine :xml.toString();
			}
			else
			{
				// Reached for the Document and for any node that is neither parm nor
				// characteristic; item(0) is its first child of any type.
				children = startingNode.getChildNodes();
				if (children != null)
					startingNode = children.item(0);
				if (startingNode==null)
				{
					return(formCharError("document",null,"is empty")+newLine);
				}
				if (isCharacteristic(startingNode))
				{
					StringBuilder xml = new StringBuilder();
					for (Node n=startingNode;n!=null;n=getNextSubNodeOrThrow(n)) {
						// Parms among these siblings are left out of the output.
						if (!isCharacteristic(n))
							continue;
						String u = toXml(n, pretty);
						if (u == null)
							return (formCharError("recurse", null, "returns null") + newLine);
						xml.append(u);
						xml.append(newLine);
					}
					return(xml.length() == 0) ? formCharError("result", null, "empty xml")+newLine : xml.toString();
				}
				else
				if (isDoc(startingNode))
				{
					// Result errors here are not wrapped in wap-provisioningdoc tags except for a
					// missing characteristic, unlike toXmlWholeDoc, which wraps all three.
					Node fc=getFirstCharacteristic(startingNode);
					if (fc==null)
					{
						return(formDocOpen()+formCharError("document",null,"has no characteristic")+formDocClose()+newLine);
					}
					String u=toXml(fc, pretty);
					for (Node n=getNextCharacteristic(fc);n!=null;n=getNextCharacteristic(n))
						u+=toXml(n, pretty);
					return (formDocOpen() + newLine + u + formDocClose()+newLine);
				}
				else
				{
					return(formCharError("document",null,"is malformed") + newLine);
				}
			}
		}
		catch(BadNodeException bne)
		{
			// This string is unwrapped and has no trailing newline whatever pretty is set to.
			return(formCharError("document",null,"has a bad node"));
		}
	}


	/**
	 * Requires the document's first child to be the wap-provisioningdoc root; each failure returns
	 * a compact wrapped error document, and each top-level characteristic is serialized through
	 * toXml while parms at that level are skipped.
	 */
	public String toXmlWholeDoc(boolean pretty)
	{
		String newLine="";
		if (pretty)
			newLine="\n";
		Node n=doc;
		NodeList children = n.getChildNodes();
		if (children != null)
			n = children.item(0);
        if (n==null)
			return(formDocOpen()+formCharError("document",null,"is empty")+formDocClose());
        if (isDoc(n)==false)
            return(formDocOpen()+formCharError("document",null,"is malformed")+formDocClose());
		n=getFirstCharacteristic(n);
        if (n==null)
            return(formDocOpen()+formCharError("document",null,"has no characteristic")+formDocClose());
		StringBuilder xml = new StringBuilder();
		xml.append(formDocOpen());
		xml.append(newLine);
        while (n!=null)
        {
 		xml.append(toXml(n,pretty));
        n=getNextCharacteristic(n);
        }
		xml.append(formDocClose());
		xml.append(newLine);
		return(xml.toString());
	}

	/**
	 * Writes the pretty toXml(null, true) form, overwriting any existing file, with bytes in the
	 * default charset; ok depends only on no exception being thrown, not on chmod's exit status.
	 */
	public boolean writeXmlFile(String filePath)
	{
		boolean ok=false;
		if (filePath == null)
			return(false);
		String s=toXml(null, true);
		if (s==null)
			return (false);
		// try-with-resources closes the stream even when the write or chmod throws.
		try (FileOutputStream fos = new FileOutputStream(new File(filePath),false))
		{
			fos.write(s.getBytes());
			// readable by all, writable by the owner alone, before it counts as written
			String[] cmd={"chmod", "644", filePath};
			Runtime.getRuntime().exec(cmd, null, null).waitFor();
			ok = true;
		} catch (Exception e) { }
		return(ok);
	}
}
