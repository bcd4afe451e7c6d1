<?xml version="1.0" encoding="UTF-8"?>
<tileset version="1.8" tiledversion="1.8.2" name="terrain" tilewidth="32" tileheight="32" tilecount="24" columns="8">
 <image source="tiles.png" width="256" height="96"/>
 <tile id="1"><properties><property name="terrain" value="trees"/></properties></tile>
 <tile id="2"><properties><property name="terrain" value="water"/></properties></tile>
 <tile id="3"><properties><property name="terrain" value="river"/></properties></tile>
 <tile id="4"><properties><property name="terrain" value="sea"/></properties></tile>
 <tile id="5"><properties><property name="terrain" value="beach"/></properties></tile>
 <tile id="6"><properties><property name="terrain" value="bridge"/></properties></tile>
 <tile id="7"><properties><property name="terrain" value="ford"/></properties></tile>
 <tile id="8"><properties><property name="terrain" value="village"/></properties></tile>
 <tile id="9"><properties><property name="terrain" value="Farmhouse"/></properties></tile>
 <tile id="10"><properties><property name="terrain" value="fort"/></properties></tile>
 <tile id="11"><properties><property name="terrain" value="wall"/></properties></tile>
 <tile id="12"><properties><property name="terrain" value="rocky"/></properties></tile>
 <tile id="13"><properties><property name="terrain" value="marsh"/></properties></tile>
 <tile id="14"><properties><property name="terrain" value="wheat"/></properties></tile>
 <tile id="15"><properties><property name="terrain" value="fence-field"/></properties></tile>
 <tile id="16"><properties><property name="terrain" value="wire"/></properties></tile>
 <tile id="17"><properties><property name="terrain" value="orchard"/></properties></tile>
 <tile id="18"><properties><property name="terrain" value="mountain"/><property name="elevation" value="9"/></properties></tile>
 <tile id="19"><properties><property name="elevation" value="1"/></properties></tile>
 <tile id="20"><properties><property name="elevation" value="2"/></properties></tile>
</tileset>
