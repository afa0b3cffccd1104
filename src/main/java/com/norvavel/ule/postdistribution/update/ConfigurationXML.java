/*
 * Saves each thread's download progress to an XML file named after the download, so an interrupted
 * download can resume. getInfo parses that file, if present, into Configuration records. Threads
 * report records through addConfigurationinfo. Once the count reaches the record's threadcount,
 * the file is deleted if the summed downloaded bytes reach the file size, and rewritten with all
 * records otherwise.
 */
package com.norvavel.ule.postdistribution.update;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/*
 * 通过XML的方式记录我的下在进度。实现断点续传的功能
 */
public class ConfigurationXML {
	/**
	 * Holds the records parsed by getInfoFromFile. Nothing here empties it, so entries from
	 * repeated getInfo calls build up.
	 */
	private LinkedList<Configuration> listCache=new LinkedList<Configuration>();
	/**
	 * Holds the records reported by threads; clearListCache empties this list, not listCache.
	 */
	private LinkedList<Configuration> listJudge=new LinkedList<Configuration>();
	private File fileXML;
	private String fileNameXML;
	
	public ConfigurationXML(int threadcount,Long fileSize,String fileName) {
		// The progress file name is fileName without its last extension. For example, "app.apk"
		// gives "app" and the file "app.xml", relative to the working directory. A fileName
		// without a dot makes substring throw StringIndexOutOfBoundsException.
		fileNameXML=fileName.substring(0, fileName.lastIndexOf("."));
		
	}
	
	/**
	 * 判断xml文件是否存在。如果存在则获取list<Configuration>
	 * 
	 * @return
	 */
	public LinkedList<Configuration> getInfo(){
		if (isExistsFile()) {
			return getInfoFromFile();
		}else {
			return null;
		}
	}
	
	
	/**
	 * 判断文件是否存在
	 * @return
	 */
	private Boolean isExistsFile() {

		// Sets fileXML as a side effect; getInfoFromFile reads that file and deleteConfigueXML
		// deletes it.
		fileXML=new File(fileNameXML+".xml");
		if (fileXML!=null && fileXML.exists() && fileXML.isFile()) {
			return true;
		}else {
			return false;
		}
	}
	
	
	public void clearListCache(){
		listJudge.clear();
	}
	
	
	/**
	 * 此方法根据XML文件，将其信息写入相应的LinkedList<Configuration>当中
	 * 
	 * @return LinkedList<Configuration>
	 */
	private LinkedList<Configuration> getInfoFromFile() {
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		
		try {
			DocumentBuilder domBuilder=dbFactory.newDocumentBuilder();
			FileInputStream in=new FileInputStream(fileXML);
			Document doc;
			try {
				doc=domBuilder.parse(in);
			} finally {
				in.close();
			}
			//获得所有的子节点
			NodeList listall =doc.getChildNodes();
		
			// The last top-level node is taken as the root element, and each of its children is
			// one thread's record.
			NodeList listChild =listall.item(listall.getLength()-1).getChildNodes();
			
			for (int i = 0; i < listChild.getLength(); i++) {
				NodeList listConfigue = null;
				
				Configuration configue=new Configuration();
				listConfigue=listChild.item(i).getChildNodes();
				
				// Child elements are read by position, in the order writeConfigueXML writes them:
				// threadcount, fileSize, childName, endPosition (written as totalSize),
				// startPosition, downLoad. A shorter record is still added, with the later fields
				// left null. Non-numeric text throws NumberFormatException, which these catch
				// blocks don't handle.
				configue.threadcount=new Integer(listConfigue.item(0)
										.getFirstChild().getTextContent());
				if (1>=listConfigue.getLength()) {
					listCache.add(configue);
					continue;
				}
				configue.fileSize=new Long(listConfigue.item(1)
										.getFirstChild().getTextContent());
				if (2>=listConfigue.getLength()) {
					listCache.add(configue);
					continue;
				}
				configue.childName=listConfigue.item(2).getFirstChild().getTextContent();
				
				if (3>=listConfigue.getLength()) {
					listCache.add(configue);
					continue;
				}
				configue.endPosition=new Long(listConfigue.item(3)
										.getFirstChild().getTextContent());
				if (4>=listConfigue.getLength()) {
					listCache.add(configue);
					continue;
				}
				configue.startPosition=new Long(listConfigue.item(4)
										.getFirstChild().getTextContent());
				if (5>=listConfigue.getLength()) {
					listCache.add(configue);
					continue;
				}
				configue.downLoad=new Long(listConfigue.item(5)
										.getFirstChild().getTextContent());
				// A record is added only if it has at most six child nodes; a record with more is
				// skipped.
				if (6>=listConfigue.getLength()) {
					listCache.add(configue);
				}
				
			 }
			
			// An empty root yields null, the same result as a missing file or a parse failure.
			if (listCache.isEmpty()) {
				return null;
			}else {
				return listCache;
			}
			
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	
	/**
	 * 在解析完XML文件后，执行此方法
	 */
	public synchronized void addConfigurationinfo(Configuration configue) {
		
		listJudge.add(configue);
		// With threadcount 3, only the third report triggers the check. A fourth report makes the
		// size 4, so nothing more happens until clearListCache runs.
		if (listJudge.size()==configue.threadcount) {
			if (downloadAchieve()) {
				deleteConfigueXML();
			}else {
				writeConfigueXML();
			}
		}

	}
	
	/*
	 * 此方法负责将清零的configue对象写入xml文件当中，记录中断的文件情况。
	 */
	private void writeConfigueXML() {
		
		DocumentBuilderFactory dbFactory=DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder=dbFactory.newDocumentBuilder();
			Document document=builder.newDocument();
			// The root element takes the file's base name, so "app" gives <app>; the name must be
			// a valid XML element name.
			Element root=document.createElement(fileNameXML);
			Configuration configue = null;

			for (int i = 0; i < listJudge.size(); i++) {
				configue=listJudge.get(i);
				
				Element childConfigueInfo=document.createElement("childConfigueInfo");
				
				Element threadcount=document.createElement("threadcount");
				// String concatenation writes a null field as the text "null".
				threadcount.appendChild(document.createTextNode(configue.threadcount+""));
				
				Element fileSize=document.createElement("fileSize");
				fileSize.appendChild(document.createTextNode(configue.fileSize+""));
				
				Element childName=document.createElement("childName");
				childName.appendChild(document.createTextNode(configue.childName+""));
				
				// The element name differs from the field name, but the reader matches by
				// position, not name.
				Element totalSize=document.createElement("totalSize");
				totalSize.appendChild(document.createTextNode(configue.endPosition+""));
				
				Element startPosition=document.createElement("startPosition");
				startPosition.appendChild(document.createTextNode(configue.startPosition+""));
				
				Element downLoad=document.createElement("downLoad");
				downLoad.appendChild(document.createTextNode(configue.downLoad+""));
				
				childConfigueInfo.appendChild(threadcount);
				childConfigueInfo.appendChild(fileSize);
				childConfigueInfo.appendChild(childName);
				childConfigueInfo.appendChild(totalSize);
				childConfigueInfo.appendChild(startPosition);
				childConfigueInfo.appendChild(downLoad);
				
				root.appendChild(childConfigueInfo);
			}
			
			TransformerFactory tff=TransformerFactory.newInstance();
			Transformer trf=tff.newTransformer();
			// Only the root element is serialised; DOMSource accepts it even though it was never
			// appended to the document.
			DOMSource dom=new DOMSource(root);
			fileXML=new File(fileNameXML+".xml");
			if (!fileXML.isFile()) {
				// The StreamResult then overwrites the file with the new content.
				fileXML.createNewFile();
			}
			StreamResult re=new StreamResult(fileXML);
			trf.transform(dom, re);
			
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * 清空xml文件信息同时删除XML文件
	 */
	private void deleteConfigueXML() {
		// fileXML is set only by isExistsFile or writeConfigueXML; if neither has run, nothing is
		// deleted.
		if (fileXML!=null && fileXML.exists() && fileXML.isFile()) {
			fileXML.delete();
		}
	}
	
	
	/**
	 * 判断文件是否下载完成
	 * @return 
	 */
	private Boolean downloadAchieve() {
		if (listJudge.isEmpty()) {
			return false;
		}
		int tempint = 0;
		for (int i = 0; i < listJudge.size(); i++) {
			// Example: downloads of 400, 400 and 200 add up to 1000, which meets a fileSize of
			// 1000, so the result is true.
			tempint+=listJudge.get(i).downLoad;
		}
		if (tempint>=listJudge.get(0).fileSize) {
			return true;
		}else {
			return false;
		}
	}

}
