/*
 * Holds a name and value together with the name of their application. All three fields are set
 * once in the constructor and are only read after that.
 */
package oracle.lite.web;

class NVPair {

  private String  m_ApplicationName;
  private String  m_Name;
  private String  m_Value;

  NVPair(String appName, String name, String value) {
    m_ApplicationName = appName; m_Name = name; m_Value = value;
  }

  String getApplicationName() { return m_ApplicationName; }
  String getName() { return m_Name; }
  String getValue() { return m_Value; }
}
