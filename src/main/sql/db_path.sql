-- Source of the SQLite asset src/main/assets/db_path, built from this file with python3's sqlite3
-- (executescript) into a fresh file.
-- Gurmukhi text is in the app's ASCII font encoding (WebAkhar); in path_lyrics the digits are
-- written as the codes ñ..ú, which PathActivity turns into 1..0. The content is short sample text.

-- Favourite shabads: FullShabadActivity inserts (shabad_id, page, shabad, writer, source); a second
-- insert of the same shabad fails on the primary key.
CREATE TABLE fav (
    shabad_id INTEGER PRIMARY KEY,
    page_no INTEGER,
    shabad TEXT,
    writer TEXT,
    source TEXT
);

-- The paths listed by PathListActivity (row 10 is Sukhmani Sahib) and NitnemAudioActivity
-- (path_id < 60, path_file_name is the audio file to download).
CREATE TABLE path_names (
    path_id INTEGER PRIMARY KEY,
    path_name_punjabi TEXT,
    path_name_english TEXT,
    path_file_name TEXT
);

INSERT INTO path_names VALUES (1, 'jpujI swihb', 'Japji Sahib', 'japji_sahib.mp3');
INSERT INTO path_names VALUES (2, 'jwpu swihb', 'Jaap Sahib', 'jaap_sahib.mp3');
INSERT INTO path_names VALUES (3, 'qÍ pRswid sv`Xy', 'Tav Parsad Sawaiye', 'tav_parsad_sawaiye.mp3');
INSERT INTO path_names VALUES (4, 'cOpeI swihb', 'Choupai Sahib', 'choupai_sahib.mp3');
INSERT INTO path_names VALUES (5, 'Awnµd swihb', 'Anand Sahib', 'anand_sahib.mp3');
INSERT INTO path_names VALUES (6, 'rhrwis swihb', 'Rehras Sahib', 'rehras_sahib.mp3');
INSERT INTO path_names VALUES (7, 'kIrqn soihlw', 'Kirtan Sohila', 'kirtan_sohila.mp3');
INSERT INTO path_names VALUES (8, 'Ardws', 'Ardas', 'ardas.mp3');
INSERT INTO path_names VALUES (9, 'Sbd hzwry', 'Shabad Hazare', 'shabad_hazare.mp3');
INSERT INTO path_names VALUES (10, 'bwrh mwhw', 'Barah Maha', 'barah_maha.mp3');
INSERT INTO path_names VALUES (11, 'suKmnI swihb', 'Sukhmani Sahib', 'sukhmani_sahib.mp3');
INSERT INTO path_names VALUES (12, 'Awsw dI vwr', 'Asa Di Vaar', 'asa_di_vaar.mp3');

-- One row per block of a path, in sr_no order; path_title is the block's heading in the drawer.
CREATE TABLE path_lyrics (
    path_id INTEGER,
    sr_no INTEGER,
    path_title TEXT,
    path_lyrics TEXT
);

INSERT INTO path_lyrics VALUES (1, 1, 'pauVI ñ', 'socY soic n hoveI jy socI lK vwr ]
cupY cup n hoveI jy lwie rhw ilv qwr ]ñ]');
INSERT INTO path_lyrics VALUES (1, 2, 'pauVI ò', 'BuiKAw BuK n auqrI jy bMnw purIAw Bwr ]ò]');
INSERT INTO path_lyrics VALUES (1, 3, 'pauVI ó', 'hukmI hovin Awkwr hukmu n kihAw jweI ]ó]');
INSERT INTO path_lyrics VALUES (2, 1, 'CMd ñ', 'c`kR ichn Aru brn jwiq Aru pwiq nihn ijh ]ñ]');
INSERT INTO path_lyrics VALUES (2, 2, 'CMd ò', 'rUp rMg Aru ryK ByK koaU kih n skiq ikh ]ò]');
INSERT INTO path_lyrics VALUES (3, 1, 'sv`Xw ñ', 'sRwvg suD smUh isDwn ky dyiK iPirE Gr jog jqI ky ]ñ]');
INSERT INTO path_lyrics VALUES (4, 1, 'cOpeI', 'hmrI kro hwQ dY r`Cw ] pUrn hoie icq kI ie`Cw ]ñ]');
INSERT INTO path_lyrics VALUES (5, 1, 'pauVI ñ', 'Anµdu BieAw myrI mwey siqgurU mY pwieAw ]ñ]');
INSERT INTO path_lyrics VALUES (6, 1, 'so dru', 'so dru kyhw so Gru kyhw ijqu bih srb smwly ]ñ]');
INSERT INTO path_lyrics VALUES (7, 1, 'soihlw', 'jY Gir kIriq AwKIAY krqy kw hoie bIcwro ]ñ]');
INSERT INTO path_lyrics VALUES (8, 1, 'Ardws', 'pRQm BgauqI ismir kY gur nwnk leIN iDAwie ]');
INSERT INTO path_lyrics VALUES (9, 1, 'Sbd ñ', 'myrw mnu locY gur drsn qweI ]ñ]');
INSERT INTO path_lyrics VALUES (10, 1, 'cyiq', 'cyiq goivMdu ArwDIAY hovY Anµdu Gxw ]ñ]');
INSERT INTO path_lyrics VALUES (11, 1, 'AstpdI ñ', 'ismrau ismir ismir suKu pwvau ]ñ]');
INSERT INTO path_lyrics VALUES (11, 2, 'AstpdI ò', 'ismrau jwsu ibsuMBr eykY ]ò]');
INSERT INTO path_lyrics VALUES (11, 3, 'AstpdI ó', 'jh mwq ipqw suq mIq n BweI ]ó]');
INSERT INTO path_lyrics VALUES (11, 4, 'AstpdI ô', 'bhu swsqR bhu isimRqI pyKy srb FFoil ]ô]');
INSERT INTO path_lyrics VALUES (11, 5, 'AstpdI õ', 'dyvn kau eykY Bgvwnu ]õ]');
INSERT INTO path_lyrics VALUES (11, 6, 'AstpdI ö', 'lK KusIAw pwiqswhIAw jy siqguru ndir kryie ]ö]');
INSERT INTO path_lyrics VALUES (12, 1, 'pauVI ñ', 'bilhwrI gur Awpxy idauhwVI sd vwr ]ñ]');
