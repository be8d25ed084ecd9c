-- Shipped data, run once by MySQLiteHelper.onCreate: one statement per ';' at a line end.
-- Message values are Base64 of UTF-8 HTML; Categories.value names a message table.
CREATE TABLE IF NOT EXISTS AppInfo(_id integer PRIMARY KEY, AppName text NOT NULL, ShareMessage text, About text,
  PlayStoreUrl text, HideVoiceData text, IsDirectoryApp integer, SmartBanner text, FullScreen text);
INSERT OR REPLACE INTO AppInfo VALUES(1, 'Message Collection',
  'Browse, share and keep short messages for every occasion: https://play.google.com/store/apps/details?id=com.au.brinetia',
  '<p><b>Message Collection</b> 1.0</p><p>Short messages for friends and family, sorted by category. Read them page by page, share or copy them, and keep your favourites.</p>',
  'https://play.google.com/store/apps/details?id=com.au.brinetia', '1', 1, 'banner-unit', 'fullscreen-unit');
INSERT OR REPLACE INTO Categories VALUES
  (1, 'Friendship', 'Friendship'),
  (2, 'GoodMorning', 'Good Morning'),
  (3, 'Birthday', 'Birthday');
CREATE TABLE IF NOT EXISTS Friendship(_id integer PRIMARY KEY Autoincrement, value text NOT NULL, category text NOT NULL);
INSERT OR REPLACE INTO Friendship VALUES
  (1, 'QSBmcmllbmQgaXMgc29tZW9uZSB3aG8ga25vd3MgdGhlIHNvbmcgaW4geW91ciBoZWFydDxicj5hbmQgc2luZ3MgaXQgYmFjayB3aGVuIHlvdSBmb3JnZXQgdGhlIHdvcmRzLg==', 'Friendship'),
  (2, 'R29vZCBmcmllbmRzIGFyZSBsaWtlIDxiPnN0YXJzPC9iPjogeW91IGRvbid0IGFsd2F5cyBzZWUgdGhlbSwgYnV0IHlvdSBrbm93IHRoZXkgYXJlIGFsd2F5cyB0aGVyZS4=', 'Friendship'),
  (3, 'VGhhbmsgeW91IGZvciBldmVyeSBsYXVnaCwgZXZlcnkgdGFsayBhbmQgZXZlcnkgY3VwIG9mIHRlYS4gWW91IG1ha2Ugb3JkaW5hcnkgZGF5cyBmZWVsIHNwZWNpYWwu', 'Friendship');
CREATE TABLE IF NOT EXISTS GoodMorning(_id integer PRIMARY KEY Autoincrement, value text NOT NULL, category text NOT NULL);
INSERT OR REPLACE INTO GoodMorning VALUES
  (1, 'R29vZCBtb3JuaW5nISBNYXkgeW91ciBjb2ZmZWUgYmUgc3Ryb25nIGFuZCB5b3VyIGRheSBiZSA8aT5nZW50bGU8L2k+Lg==', 'GoodMorning'),
  (2, 'UmlzZSBhbmQgc2hpbmUhIEEgbmV3IGRheSBicmluZ3MgbmV3IGNoYW5jZXMuIE1ha2UgdGhlIG1vc3Qgb2YgaXQu', 'GoodMorning'),
  (3, 'VGhlIHN1biBpcyB1cCBhbmQgc28gYXJlIHlvdS4gSGF2ZSBhIGJyaWdodCBhbmQgaGFwcHkgZGF5IOKYgA==', 'GoodMorning');
CREATE TABLE IF NOT EXISTS Birthday(_id integer PRIMARY KEY Autoincrement, value text NOT NULL, category text NOT NULL);
INSERT OR REPLACE INTO Birthday VALUES
  (1, 'SGFwcHkgYmlydGhkYXkhIFdpc2hpbmcgeW91IGEgeWVhciBmdWxsIG9mIGpveSwgaGVhbHRoIGFuZCBjYWtlLg==', 'Birthday'),
  (2, 'QW5vdGhlciB5ZWFyIG9sZGVyLCBhbm90aGVyIHllYXIgd2lzZXIuIEhhdmUgYSA8Yj53b25kZXJmdWw8L2I+IGJpcnRoZGF5IQ==', 'Birthday'),
  (3, 'TWF5IGFsbCB5b3VyIHdpc2hlcyBjb21lIHRydWUgdG9kYXkgYW5kIGV2ZXJ5IGRheS4gSGFwcHkgYmlydGhkYXkh', 'Birthday');
