/*
 * Declares integer codes, one per page-content operation, each named after its operation; as
 * interface fields they are implicitly public, static and final. The codes run from 32 to 105, and
 * no two constants share a value.
 */
package com.dornevan.viewer.pdf.parser;

public interface OPCODES {
 /**
  * Codes 32 through 60 are consecutive.
  */
 int opMoveSetShowText          = 32;
 int opMoveShowText             = 33;
 int opFillStroke               = 34;
 int opFill                     = 35;
 int opSetStrokeGray            = 36;
 int opSetLineCap               = 37;
 int opSetStrokeCMYKColor       = 38;
 int opSetMiterLimit            = 39;
 int opRestore                  = 40;
 int opStroke                   = 41;
 int opClip                     = 42;
 int opCloseFillStroke          = 43;
 int opCurveTo                  = 44;
 int opSetDash                  = 45;
 /**
  * Suffixed names such as opFill1, opCurveTo1 and opCurveTo2 are separate constants with their own
  * codes, distinct from opFill and opCurveTo.
  */
 int opFill1                    = 46;
 int opSetFillGray              = 47;
 int opClosePath                = 48;
 int opSetFlat                  = 49;
 int opSetLineJoin              = 50;
 int opSetFillCMYKColor         = 51;
 int opLineTo                   = 52;
 int opMoveTo                   = 53;
 int opEndPath                  = 54;
 int opSave                     = 55;
 int opCloseStroke              = 56;
 int opCurveTo1                 = 57;
 int opSetLineWidth             = 58;
 int opCurveTo2                 = 59;
 int opEOFillStroke             = 60;
 /**
  * No constant uses 61, so opEOFillStroke at 60 is followed by opBeginText at 62.
  */
 int opBeginText                = 62;
 int opBeginIgnoreUndef               = 63;
 int opSetStrokeColorSpace      = 64;
 int opMarkPoint                = 65;
 int opXObject            = 66;
 int opEndImage                 = 67;
 int opEndText                  = 68;
 int opEndIgnoreUndef                 = 69;
 /**
  * No constant uses 70 either; from 71 the codes run without gaps up to opBeginImage at 105.
  */
 int opMarkPoint1               = 71;
 int opSetStrokeRGBColor        = 72;
 int opSetStrokeColor           = 73;
 int opTextNextLine             = 74;
 int opTextMoveSet              = 75;
 int opShowSpaceText            = 76;
 int opSetTextLeading           = 77;
 int opSetCharSpacing           = 78;
 int opTextMove                 = 79;
 int opSetFont                  = 80;
 int opShowText                 = 81;
 int opSetTextMatrix            = 82;
 int opSetTextRender            = 83;
 int opSetTextRise              = 84;
 int opSetWordSpacing           = 85;
 int opSetHorizScaling          = 86;
 int opEOClip                   = 87;
 int opCloseEOFillStroke        = 88;
 int opConcat                   = 89;
 int opSetFillColorSpace        = 90;
 int opSetCharWidth             = 91;
 int opSetCacheDevice           = 92;
 int opEOFill                   = 93;
 int opSetExtGState             = 94;
 int opRectangle                = 95;
 int opSetFillRGBColor          = 96;
 int opSetRenderingIntent       = 97;
 int opSetFillColor             = 98;
 int opShFill                   = 99;
 int opBeginMarkedContent       = 100;
 int opBeginMarkedContent2      = 101;
 int opEndMarkedContent         = 102;
 int opSetStrokeColorN          = 103;
 int opSetFillColorN            = 104;
 int opBeginImage               = 105;
}
