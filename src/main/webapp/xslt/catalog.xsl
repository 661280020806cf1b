<?xml version="1.0" encoding="UTF-8"?>
<!-- servlet?cmd=catalog: an HTML page of catalog.xml (XalanTransformer) -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html"/>
  <xsl:template match="/">
    <xsl:apply-templates select="document('catalog.xml')/catalog"/>
  </xsl:template>
  <xsl:template match="catalog">
    <html>
      <head><title><xsl:value-of select="@title"/></title></head>
      <body>
        <h1><xsl:value-of select="@title"/></h1>
        <table>
          <tr><th>No.</th><th>Part</th><th>Price</th></tr>
          <xsl:for-each select="item">
            <tr><td><xsl:value-of select="@no"/></td><td><xsl:value-of select="."/></td><td><xsl:value-of select="@price"/></td></tr>
          </xsl:for-each>
        </table>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
