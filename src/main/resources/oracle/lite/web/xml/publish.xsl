<?xml version="1.0"?>
<!-- Turns a workspace file into the form published to the repository: a sequence
     or snapshot carries its client settings as attributes, in place of its server
     and client elements; one that has no client settings is left out. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:strip-space elements="*"/>

  <xsl:template match="@* | node()">
    <xsl:copy><xsl:apply-templates select="@* | node()"/></xsl:copy>
  </xsl:template>

  <xsl:template match="sequence | snapshot">
    <xsl:if test="@type | @owner | client">
      <xsl:copy><xsl:apply-templates select="@* | client/@* | snapmember"/></xsl:copy>
    </xsl:if>
  </xsl:template>
</xsl:stylesheet>
