package oracle.lite.web;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;

import oracle.lite.web.util.TNSInfo;

import org.junit.Test;

public class JupOSTest
{
  @Test
  public void machineNameIsThisHost() throws Exception
  {
    String host = new String(Files.readAllBytes(Paths.get("/proc/sys/kernel/hostname"))).trim();
    assertEquals(host, JupOS.getMachineName());
  }

  /** The build runs the tests with ORACLE_HOME at the shipped oracle_home, as the README does. */
  @Test
  public void tnsNameLeadsToTheShippedRepositoryEntry()
  {
    assertEquals("jdbc:oracle:thin:@LOCALHOST:1521:WEBTOGO", TNSInfo.getJDBC_URL("webtogo"));
  }
}
