/*
 * Reads a template file line by line and copies it, replacing each <WRB_INC ...> marker with the
 * HTML of the item registered under the marker's NAME. When no item has that name, the marker's
 * VALUE is written instead. Items are registered with setItemAt before toHTML, which rereads the
 * file on every call. getVal pulls attribute values out of a marker with a StreamTokenizer, and
 * I/O failures surface as HtmlRuntimeException.
 */
package oracle.html;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.Hashtable;

public class HtmlFile extends IHtmlItemImpl
{
   private File file_;
   private Hashtable htable_;

   public HtmlFile(File file)
   {
      this(file, 5);
   }

   /**
    * initsize is only the Hashtable's starting capacity; the other constructors use 5.
    */
   public HtmlFile(File file, int initsize) 
   {
      file_ = file;
      htable_ = new Hashtable(initsize);
   }

   public HtmlFile(String fileName)
   {
      this(new File(fileName), 5);
   }

   private void appendString(StringBuffer sb, String str)
   {
      if ( str != null )
         sb.append(str);
   }

   public boolean containsTag(String tag)
   { 
      return htable_.containsKey(tag); 
   }

   /**
    * Protected so a subclass can supply the template from another source; toHTML closes the reader
    * this returns.
    */
   protected BufferedReader getBufferedReader() throws FileNotFoundException
   { 
      return new BufferedReader(new FileReader(file_)); 
   }

   private int getIndexOfIgnoreCase(String src, String ref)
   {
      return src.toUpperCase().indexOf(ref.toUpperCase());
   }

   /**
    * Finds the first word token equal to val, ignoring case, and returns the token two steps
    * later. With the tokenizer's defaults, a value in double or single quotes comes back without
    * its quotes. A bare number is parsed as TT_NUMBER and yields null.
    */
   private String getVal(String line, String val)
   {
      StreamTokenizer tok;
      StringReader sr = null;
      int c;

      try
      {
         sr = new StringReader(line);
         tok = new StreamTokenizer(sr);

         while ( true )
         {
            if ( (c = tok.nextToken()) == StreamTokenizer.TT_EOF )
               return null;
            else if ( tok.ttype == StreamTokenizer.TT_WORD && tok.sval.equalsIgnoreCase(val) )
            {
               // skip the '=' and read the value that follows
               if ( (c = tok.nextToken()) == StreamTokenizer.TT_EOF )
                  return null;

               if ( (c = tok.nextToken()) == StreamTokenizer.TT_EOF )
                  return null;

               return tok.sval;
            }
         }
      } 
      catch ( Exception ex )
      {
         // tokenizing problems yield no value
      }
      finally
      {
         if ( sr != null ) sr.close();
      }
      return null;
   }

   /**
    * Hashtable rejects a null id or item with NullPointerException. A second call with the same id
    * replaces the earlier item.
    */
   public HtmlFile setItemAt(String item_id, IHtmlItem item)
   {
      htable_.put(item_id, item);
      return this;
   }

   public String toHTML()
   {
      StringBuffer sb;
      sb = new StringBuffer(20);
      BufferedReader br = null;

      try
      {
         br = getBufferedReader();
         String line;

         int index, endIndex;
         while ( (line = br.readLine()) != null )
         {
            // The marker is matched ignoring case, and only its first occurrence in a line is
            // expanded; text after its '>' is copied unchanged.
            if ( (index = getIndexOfIgnoreCase(line, "<WRB_INC")) != -1 )
            {
               // Text before the marker is written first, so in the multi-line case below it is
               // already in the output.
               if ( index > 0 )
                  appendString(sb, line.substring(0, index));

               if ( (endIndex = line.indexOf(">", index)) != -1 )
               {
                  // The tag runs from the marker up to but not including '>'. For abc<wrb_inc
                  // name=hdr value="x">def it is <wrb_inc name=hdr value="x", and the line becomes
                  // abc, then hdr's item or x, then def.
                  String tag = line.substring(index, endIndex);

                  String name, value;
                  name = getVal(tag, "NAME");
                  value = getVal(tag, "VALUE");

                  IHtmlItem item = (IHtmlItem)htable_.get(name);
                  if ( item != null )
                     sb.append(item.toHTML());
                  else
                     sb.append(value);

                  if ( endIndex < line.length() - 1 )
                     appendString(sb, line.substring(endIndex + 1, line.length()));

                  sb.append("\n");
               }
               else
               {
                  // tag spans several lines: read on until its closing '>'
                  StringBuffer sb2;
                  sb2 = new StringBuffer(line);
                  String line2;
                  while ( (line2 = br.readLine()) != null )
                  {
                     // Lines are joined with a space until one contains '>'.
                     sb2.append(' ').append(line2);
                     if ( line2.indexOf(">") != -1 )
                        break;
                  }

                  String line3;
                  line3 = sb2.toString();

                  index = getIndexOfIgnoreCase(line3, "<WRB_INC");
                  endIndex = line3.indexOf(">", index);

                  String tag;
                  // index + 9 steps past the eight-character marker and the one character after
                  // it.
                  tag = line3.substring(index + 9, endIndex);

                  String name, value;
                  name = getVal(tag, "NAME");
                  value = getVal(tag, "VALUE");

                  IHtmlItem item = (IHtmlItem)htable_.get(name);
                  if ( item != null )
                     sb.append(item.toHTML());
                  else
                     sb.append(value);

                  // Text that follows '>' in the joined lines is appended; the joined lines are
                  // not copied again.
                  if ( endIndex < line3.length() - 1 )
                     appendString(sb, line3.substring(endIndex + 1, line3.length()));

                  sb.append("\n");
               }
            }
            else
               sb.append(line).append("\n");
         }
         br.close();
      }
      catch ( FileNotFoundException fnfe )
      { throw new HtmlRuntimeException("HtmlFile.toString() File Not Found."); }
      catch ( IOException ioe )
      { throw new HtmlRuntimeException("HtmlFile.toString() IO Exception caught."); }
      finally
      {
         if ( br != null )
            try { br.close(); } catch ( IOException e ) { }
      }

      return sb.toString();
   }

   public String toString()
   {
      return toHTML();
   }
}
