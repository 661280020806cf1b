/*
 * Maps CGM element identifiers to token descriptors. A static table lists one row per element: the
 * element class number, the element number within that class, a token class name, a clear-text
 * mnemonic and a trace flag. A static initializer turns each row into a CgmTokenClass. It stores
 * that object twice: in a two-dimensional array indexed by class and element, and in a map keyed
 * by mnemonic. The same descriptor can therefore be found by numeric (class, element) pair or by
 * mnemonic string. dummy only instantiates the token classes so they are referenced in compiled
 * code.
 */
package com.dornevan.viewer.cgm;

import com.dornevan.viewer.cgm.tokens.CgmArcCircle;
import com.dornevan.viewer.cgm.tokens.CgmDocument;
import com.dornevan.viewer.cgm.tokens.CgmTkAppendText;
import com.dornevan.viewer.cgm.tokens.CgmTkBackgroundColor;
import com.dornevan.viewer.cgm.tokens.CgmTkBeginMetafile;
import com.dornevan.viewer.cgm.tokens.CgmTkBeginPicture;
import com.dornevan.viewer.cgm.tokens.CgmTkBeginPictureBody;
import com.dornevan.viewer.cgm.tokens.CgmTkCharacterHeight;
import com.dornevan.viewer.cgm.tokens.CgmTkCharacterOrientation;
import com.dornevan.viewer.cgm.tokens.CgmTkCharacterSpace;
import com.dornevan.viewer.cgm.tokens.CgmTkCircle;
import com.dornevan.viewer.cgm.tokens.CgmTkCircularArc3Point;
import com.dornevan.viewer.cgm.tokens.CgmTkCircularArc3PointClose;
import com.dornevan.viewer.cgm.tokens.CgmTkCircularArcCenter;
import com.dornevan.viewer.cgm.tokens.CgmTkCircularArcCenterClose;
import com.dornevan.viewer.cgm.tokens.CgmTkColor;
import com.dornevan.viewer.cgm.tokens.CgmTkColorIndexPrecision;
import com.dornevan.viewer.cgm.tokens.CgmTkColorPrecision;
import com.dornevan.viewer.cgm.tokens.CgmTkColorSelectionMode;
import com.dornevan.viewer.cgm.tokens.CgmTkColorTable;
import com.dornevan.viewer.cgm.tokens.CgmTkDefineColor;
import com.dornevan.viewer.cgm.tokens.CgmTkDisjointPolyline;
import com.dornevan.viewer.cgm.tokens.CgmTkEdgeColor;
import com.dornevan.viewer.cgm.tokens.CgmTkEdgeType;
import com.dornevan.viewer.cgm.tokens.CgmTkEdgeVisibility;
import com.dornevan.viewer.cgm.tokens.CgmTkEdgeWidth;
import com.dornevan.viewer.cgm.tokens.CgmTkEdgeWidthSpecificationMode;
import com.dornevan.viewer.cgm.tokens.CgmTkEllipse;
import com.dornevan.viewer.cgm.tokens.CgmTkEllipticalArc;
import com.dornevan.viewer.cgm.tokens.CgmTkEllipticalArcClose;
import com.dornevan.viewer.cgm.tokens.CgmTkEndMetafile;
import com.dornevan.viewer.cgm.tokens.CgmTkEndPicture;
import com.dornevan.viewer.cgm.tokens.CgmTkFillColor;
import com.dornevan.viewer.cgm.tokens.CgmTkFontList;
import com.dornevan.viewer.cgm.tokens.CgmTkIndexPrecision;
import com.dornevan.viewer.cgm.tokens.CgmTkIntPrecision;
import com.dornevan.viewer.cgm.tokens.CgmTkInteriorStyle;
import com.dornevan.viewer.cgm.tokens.CgmTkLineColor;
import com.dornevan.viewer.cgm.tokens.CgmTkLineType;
import com.dornevan.viewer.cgm.tokens.CgmTkLineWidth;
import com.dornevan.viewer.cgm.tokens.CgmTkLineWidthSpecificationMode;
import com.dornevan.viewer.cgm.tokens.CgmTkMarkerSizeMode;
import com.dornevan.viewer.cgm.tokens.CgmTkMaxColorIndex;
import com.dornevan.viewer.cgm.tokens.CgmTkMetafileDescription;
import com.dornevan.viewer.cgm.tokens.CgmTkMetafileElementList;
import com.dornevan.viewer.cgm.tokens.CgmTkMetafileVersion;
import com.dornevan.viewer.cgm.tokens.CgmTkPolyBezier;
import com.dornevan.viewer.cgm.tokens.CgmTkPolygon;
import com.dornevan.viewer.cgm.tokens.CgmTkPolygonSet;
import com.dornevan.viewer.cgm.tokens.CgmTkPolyline;
import com.dornevan.viewer.cgm.tokens.CgmTkRealPrecision;
import com.dornevan.viewer.cgm.tokens.CgmTkRectangle;
import com.dornevan.viewer.cgm.tokens.CgmTkRestrictedText;
import com.dornevan.viewer.cgm.tokens.CgmTkScalingMode;
import com.dornevan.viewer.cgm.tokens.CgmTkTextAlign;
import com.dornevan.viewer.cgm.tokens.CgmTkTextColor;
import com.dornevan.viewer.cgm.tokens.CgmTkTextPath;
import com.dornevan.viewer.cgm.tokens.CgmTkTextPrecision;
import com.dornevan.viewer.cgm.tokens.CgmTkUnknown;
import com.dornevan.viewer.cgm.tokens.CgmTkVdcExtent;
import com.dornevan.viewer.cgm.tokens.CgmTkVdcIntPrec;
import com.dornevan.viewer.cgm.tokens.CgmTkVdcIsInt;
import com.dornevan.viewer.cgm.tokens.CgmTkVdcRealPrec;
import com.dornevan.viewer.cgm.tokens.CgmToken;
import com.dornevan.viewer.cgm.tokens.CgmTokenClass;

import java.util.HashMap;
import java.util.Map;

/**
 * All state is static and is filled once, when the class is first initialized; instances carry no
 * fields of their own.
 */
public class CgmGrammar {

    /**
     * Each row is {class, element, class name, mnemonic, trace}. Columns 0 and 1 must parse as
     * decimal ints. Both must also stay below the row count (61), because they index
     * cgmTokenClasses; the largest element number used is 34. Column 4 is either "TRACE" or empty
     * and is handed through unchanged as traceProp. Row order does not matter for the array, but
     * it does matter for the map whenever mnemonics repeat.
     */
    private static String[][] grammarDefinition = {
            { "0", "0", "Unknown", "", "TRACE" },
            { "0", "1", "BeginMetafile", "BEGMF", "TRACE" },
            { "0", "3", "BeginPicture", "BEGPIC", "TRACE" },
            { "0", "4", "BeginPictureBody", "BEGPICBODY", "TRACE" },
            { "0", "5", "EndPicture", "ENDPIC", "TRACE" },
            { "0", "2", "EndMetafile", "ENDMF", "TRACE" },
            { "1", "1", "MetafileVersion", "MFVERSION", "TRACE" },
            { "1", "2", "MetafileDescription", "MFDESC", "TRACE" },
            { "1", "3", "VdcIsInt", "", "TRACE" },
            { "1", "4", "IntPrecision", "INTEGERPREC", "TRACE" },
            { "1", "5", "RealPrecision", "REALPREC", "TRACE" },
            { "1", "6", "IndexPrecision", "INDEXPREC", "" },
            { "1", "7", "ColorPrecision", "COLRPREC", "" },
            { "1", "8", "ColorIndexPrecision", "COLRINDEXPREC", "" },
            { "1", "9", "MaxColorIndex", "MAXCOLRINDEX", "" },
            { "1", "10", "DefineColor", "COLRVALUEEXT", "" },
            { "1", "11", "MetafileElementList", "MFELEMLIST", "" },
            { "1", "13", "FontList", "FONTLIST", "" },
            { "2", "1", "ScalingMode", "SCALEMODE", "TRACE" },
            { "2", "2", "ColorSelectionMode", "COLRMODE", "" },
            { "2", "3", "LineWidthSpecificationMode", "LINEWIDTHMODE", "" },
            { "2", "4", "MarkerSizeMode", "MARKERSIZEMODE", "" },
            { "2", "5", "EdgeWidthSpecificationMode", "EDGEWIDTHMODE", "" },
            { "2", "6", "VdcExtent", "VDCEXT", "TRACE" },
            { "2", "7", "BackgroundColor", "BACKCOLR", "" },
            { "3", "1", "VdcIntPrec", "VDCINTEGERPREC", "" },
            { "3", "2", "VdcRealPrec", "VDCREALPREC", "" },
            { "5", "2", "LineType", "LINETYPE", "" },
            { "5", "3", "LineWidth", "LINEWIDTH", "" },
            { "5", "4", "LineColor", "LINECOLR", "" },
            { "5", "11", "TextPrecision", "TEXTPREC", "" },
            { "5", "13", "CharacterSpace", "CHARSPACE", "" },
            { "5", "14", "TextColor", "TEXTCOLR", "" },
            { "5", "15", "CharacterHeight", "CHARHEIGHT", "" },
            { "5", "16", "CharacterOrientation", "CHARORI", "" },
            { "5", "17", "TextPath", "TEXTPATH", "TRACE" },
            { "5", "18", "TextAlign", "TEXTALIGN", "TRACE" },
            { "5", "23", "FillColor", "FILLCOLR", "" },
            { "5", "22", "InteriorStyle", "INTSTYLE", "" },
            { "5", "30", "EdgeVisibility", "EDGEVIS", "" },
            { "5", "28", "EdgeWidth", "EDGEWIDTH", "" },
            { "5", "27", "EdgeType", "EDGETYPE", "" },
            { "5", "29", "EdgeColor", "EDGECOLR", "" },
            { "5", "34", "ColorTable", "COLRTABLE", "" },
            { "4", "1", "Polyline", "LINE", "" },
            { "4", "2", "DisjointPolyline", "DISJTLINE", "TRACE" },
            { "4", "4", "Text", "TEXT", "TRACE" },
            { "4", "5", "RestrictedText", "RESTRTEXT", "TRACE" },
            { "4", "6", "AppendText", "APNDTEXT", "TRACE" },
            { "4", "7", "Polygon", "POLYGON", "" },
            { "4", "8", "PolygonSet", "POLYGONSET", "TRACE" },
            { "4", "11", "Rectangle", "RECT", "" },
            { "4", "12", "Circle", "CIRCLE", "" },
            { "4", "13", "CircularArc3Point", "ARC3PT", "" },
            { "4", "14", "CircularArc3PointClose", "ARC3PTCLOSE", "" },
            { "4", "15", "CircularArcCenter", "ARCCTR", "" },
            { "4", "16", "CircularArcCenterClose", "ARCCTRCLOSE", "" },
            { "4", "17", "Ellipse", "ELLIPSE", "" },
            { "4", "18", "EllipticalArc", "ELLIPARC", "" },
            { "4", "19", "EllipticalArcClose", "ELLIPARCCLOSE", "" },
            { "4", "26", "PolyBezier", "POLYBEZIER", "" }
    };

    /**
     * Creates and discards one instance of each listed token class and supporting class through
     * its no-arg constructor. Every class listed here therefore needs an accessible no-arg
     * constructor for this class to compile. Nothing is stored.
     */
    public void dummy() {
        // to let compiler resolve dependencies &
        // hopefully class loader too !
        new CgmTkUnknown();
        new CgmTkBeginMetafile();
        new CgmTkBeginPicture();
        new CgmTkBeginPictureBody();
        new CgmTkEndPicture();
        new CgmTkEndMetafile();
        new CgmTkMetafileVersion();
        new CgmTkMetafileDescription();
        new CgmTkVdcIsInt();
        new CgmTkIntPrecision();
        new CgmTkRealPrecision();
        new CgmTkIndexPrecision();
        new CgmTkColorPrecision();
        new CgmTkColorIndexPrecision();
        new CgmTkMaxColorIndex();
        new CgmTkDefineColor();
        new CgmTkMetafileElementList();
        new CgmTkFontList();
        new CgmTkScalingMode();
        new CgmTkColorSelectionMode();
        new CgmTkLineWidthSpecificationMode();
        new CgmTkMarkerSizeMode();
        new CgmTkEdgeWidthSpecificationMode();
        new CgmTkVdcExtent();
        new CgmTkBackgroundColor();
        new CgmTkVdcIntPrec();
        new CgmTkVdcRealPrec();
        new CgmTkLineType();
        new CgmTkLineWidth();
        new CgmTkLineColor();
        new CgmTkTextPrecision();
        new CgmTkCharacterSpace();
        new CgmTkTextColor();
        new CgmTkCharacterHeight();
        new CgmTkCharacterOrientation();
        new CgmTkTextPath();
        new CgmTkTextAlign();
        new CgmTkInteriorStyle();
        new CgmTkFillColor();
        new CgmTkEdgeVisibility();
        new CgmTkEdgeWidth();
        new CgmTkEdgeType();
        new CgmTkEdgeColor();
        new CgmTkColorTable();
        new CgmTkPolyline();
        new CgmTkDisjointPolyline();
        new CgmTkRestrictedText();
        new CgmTkAppendText();
        new CgmTkPolygon();
        new CgmTkPolygonSet();
        new CgmTkRectangle();
        new CgmTkCircle();
        new CgmTkCircularArc3Point();
        new CgmTkCircularArc3PointClose();
        new CgmTkCircularArcCenter();
        new CgmTkCircularArcCenterClose();
        new CgmTkEllipse();
        new CgmTkEllipticalArc();
        new CgmTkEllipticalArcClose();
        new CgmTkPolyBezier();

        // Supporting classes
        new CgmArcCircle();
        new CgmDocument();
        new CgmTkColor();
        new CgmToken();
    }

    /**
     * Indexed as [class][element]. Both dimensions use the table's row count, 61, so any pair up
     * to 60 fits. Pairs with no row stay null; for example, cgmTokenClasses[1][12] is null because
     * no row has class 1, element 12.
     */
    public static CgmTokenClass[][] cgmTokenClasses = new CgmTokenClass[grammarDefinition.length][grammarDefinition.length];

    /**
     * Raw map from mnemonic String to the same CgmTokenClass objects held in the array, so both
     * lookups return identical instances.
     */
    public static Map cgmTokenMap = new HashMap();
    static {
        // Runs once during class initialization. A non-numeric class or element, or a number of 61
        // or more, throws here. The exception surfaces as ExceptionInInitializerError, and the
        // class becomes unusable.
        for (int i = 0; i < grammarDefinition.length; i++) {
            // For the row {"5","22","InteriorStyle","INTSTYLE",""} this yields type 5 and element
            // 22, so the descriptor lands in cgmTokenClasses[5][22].
            int type = Integer.parseInt(grammarDefinition[i][0]);
            int element = Integer.parseInt(grammarDefinition[i][1]);

            String className = grammarDefinition[i][2];
            String token = grammarDefinition[i][3];
            String traceProp = grammarDefinition[i][4];

            // If two rows shared a class and element, the later row would overwrite the earlier
            // one's slot; the current rows are all distinct pairs.
            cgmTokenClasses[type][element] = new CgmTokenClass(type, element, className, traceProp);

            // put replaces any earlier value for the same key. The Unknown and VdcIsInt rows both
            // use the empty mnemonic, so the map ends up holding VdcIsInt's descriptor under "",
            // while the array keeps both descriptors.
            cgmTokenMap.put((Object) token, (Object) cgmTokenClasses[type][element]);
        }
    }

}
