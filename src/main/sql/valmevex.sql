-- The bundled database (asset valmevex.db, built from this text by build/prepare.sh). The app copies
-- it to its work database on first start and replaces that copy when user_version here is higher.
-- The sites are made up.
PRAGMA user_version = 1;

CREATE TABLE obekti (ID INTEGER PRIMARY KEY, ObjectNo INTEGER, Name TEXT, City TEXT, Address TEXT,
  Region TEXT, Type TEXT, TypeName TEXT, Latitude REAL, Longitude REAL, Phones TEXT,
  Hidden INTEGER DEFAULT 0, Details TEXT);
CREATE TABLE links (ObektID INTEGER, Link TEXT, Lang TEXT);
CREATE TABLE images (SiteID INTEGER, ImageOrder INTEGER DEFAULT 0, Link CHAR(150));
CREATE TABLE trends (SiteID INTEGER, ThisWeek INTEGER, LastWeek INTEGER, Trend INTEGER);
CREATE TABLE messages (Date INTEGER, Title TEXT, Body TEXT, SiteID TEXT);

INSERT INTO obekti (ID, ObjectNo, Name, City, Address, Region, Type, TypeName, Latitude, Longitude, Phones, Hidden) VALUES
  (1, 12, 'Градски исторически музей', 'Пловдив', 'ул. Съединение 1', 'Пловдив', 'museum', 'Музей', 42.1496, 24.7502, '032 123 456; 032 654 321', 0),
  (2, 3, 'Църква Свети Никола', 'Пловдив', 'пл. Централен 4', 'Пловдив', 'church', 'Църква', 42.1421, 24.7489, NULL, 0),
  (3, 27, 'Водопад Бяла вода', 'Смолян', 'местност Бялата вода', 'Смолян', 'nature', 'Природа', 41.5770, 24.7010, NULL, 0),
  (4, 8, 'Етнографски музей', 'Смолян', 'ул. Родопи 9', 'Смолян', 'museum', 'Музей', 41.5745, 24.7120, '0301 11 22', 0),
  (5, 40, 'Морска градина', 'Варна', 'бул. Приморски', 'Варна', 'nature', 'Природа', 43.2070, 27.9250, NULL, 0),
  (6, 19, 'Стара кула', 'Варна', 'ул. Крайбрежна 2', 'Варна', 'church', 'Църква', 43.2010, 27.9160, NULL, 1);

INSERT INTO links (ObektID, Link, Lang) VALUES
  (1, 'https://museum-plovdiv.example/bg', 'bg'),
  (1, 'https://museum-plovdiv.example/en', 'en'),
  (3, 'https://byala-voda.example', 'bg'),
  (5, 'https://sea-garden.example', 'en');

INSERT INTO images (SiteID, ImageOrder, Link) VALUES
  (1, 0, 'https://app-server.example/img/1-0.png'),
  (1, 1, 'https://app-server.example/img/1-1.png'),
  (3, 0, 'https://app-server.example/img/3-0.png');
