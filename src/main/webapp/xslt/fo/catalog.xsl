<?xml version="1.0" encoding="UTF-8"?>
<!-- servlet?cmd=catalogpdf: XSL-FO of ../catalog.xml (SaxonTransformer), which FOP makes a PDF of -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:fo="http://www.w3.org/1999/XSL/Format">
  <xsl:template match="/">
    <xsl:apply-templates select="document('../catalog.xml')/catalog"/>
  </xsl:template>
  <xsl:template match="catalog">
    <fo:root>
      <fo:layout-master-set>
        <fo:simple-page-master master-name="A4" page-height="29.7cm" page-width="21cm" margin="2cm">
          <fo:region-body/>
        </fo:simple-page-master>
      </fo:layout-master-set>
      <fo:page-sequence master-reference="A4">
        <fo:flow flow-name="xsl-region-body">
          <fo:block font-size="16pt" space-after="1em"><xsl:value-of select="@title"/></fo:block>
          <xsl:for-each select="item">
            <fo:block><xsl:value-of select="concat(@no, '  ', ., '  ', @price)"/></fo:block>
          </xsl:for-each>
        </fo:flow>
      </fo:page-sequence>
    </fo:root>
  </xsl:template>
</xsl:stylesheet>
