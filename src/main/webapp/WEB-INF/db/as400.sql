-- The AS/400 libraries schiess20 and bhs20 that the bhs CD-ROM build and layers read, for a MariaDB
-- standing in for the AS/400: the source database, and the CD's empty tables (cdrom/prototype/data).
create database schiess20;
create database bhs20;
create table schiess20.staukpfn (aukwnr char(10), aukkun char(10), mastyp char(10), aukzus char(15), aukgru decimal(7,0), aukkbz char(20));
create table schiess20.strustks (aukwnr char(10), p$kom char(15), p$ptm char(15), aukgru decimal(7,0), pspos decimal(5,0), p$qty decimal(7,2));
create table schiess20.augpfns (augwnr char(10), auggru decimal(7,0), augabt char(4));
create table schiess20.baubpfks (aukwnb char(10), bautnr char(15));
create table bhs20.tsspf (artnr char(15), artbz char(30), artb2 char(30), dispo char(2), invba char(1), vkpre§ decimal(9,2));
create table bhs20.uebsepf (artbzs char(30), sprach char(2), bezd char(30), bezueb char(30));
create table bhs20.tsstexpf (artntx char(15), txt char(40));
create table bhs20.staukpfv (aukwnr char(10), vtext char(20));
create table bhs20.auftexpf (wnrtx char(10), txt char(40));
create table bhs20.wnrdokpf (werk char(10), lebzyk char(10), infart char(10), teiln1 char(15));
create table bhs20.kunpf (aukkfl char(10), fikfl char(20), okfl char(20), lkfl char(20), flkenw char(10));
