-- Makes the asset "mobileNumberfinderdatabase" (OperatorLookup; copied into databases/ by
-- CountryDatabase):  sqlite3 mobileNumberfinderdatabase < mobileNumberfinderdatabase.sql
-- icon: index into the apps' operator icon arrays (0 none, 2 Airtel, 4 BSNL GSM, 6 MTNL,
-- 8 Idea, 22 Vodafone).
PRAGMA user_version = 2;

CREATE TABLE operators (prefix TEXT NOT NULL, operator TEXT NOT NULL, state TEXT NOT NULL,
    icon INTEGER NOT NULL, network TEXT, country TEXT NOT NULL);
CREATE INDEX operators_prefix ON operators (prefix);
INSERT INTO operators VALUES
    ('9810', 'Airtel', 'Delhi', 2, 'GSM', 'India'),
    ('9811', 'Vodafone', 'Delhi', 22, 'GSM', 'India'),
    ('9868', 'MTNL Dolphin', 'Delhi', 6, 'GSM', 'India'),
    ('9820', 'Vodafone', 'Mumbai', 22, 'GSM', 'India'),
    ('9869', 'MTNL Dolphin', 'Mumbai', 6, 'GSM', 'India'),
    ('9830', 'Vodafone', 'Kolkata', 22, 'GSM', 'India'),
    ('9840', 'Airtel', 'Chennai', 2, 'GSM', 'India'),
    ('9845', 'Airtel', 'Karnataka', 2, 'GSM', 'India'),
    ('9848', 'Idea', 'Andhra Pradesh', 8, 'GSM', 'India'),
    ('9822', 'Idea', 'Maharashtra', 8, 'GSM', 'India'),
    ('9447', 'BSNL', 'Kerala', 4, 'GSM', 'India'),
    ('9415', 'BSNL', 'Uttar Pradesh (East)', 4, 'GSM', 'India'),
    ('212', 'New York City', 'New York', 0, NULL, 'United States'),
    ('213', 'Los Angeles', 'California', 0, NULL, 'United States'),
    ('312', 'Chicago', 'Illinois', 0, NULL, 'United States'),
    ('415', 'San Francisco', 'California', 0, NULL, 'United States'),
    ('416', 'Toronto', 'Ontario', 0, NULL, 'Canada'),
    ('604', 'Vancouver', 'British Columbia', 0, NULL, 'Canada'),
    ('300', 'Mobilink', 'Pakistan', 0, 'GSM', 'Pakistan'),
    ('313', 'Zong', 'Pakistan', 0, 'GSM', 'Pakistan'),
    ('321', 'Warid', 'Pakistan', 0, 'GSM', 'Pakistan'),
    ('333', 'Ufone', 'Pakistan', 0, 'GSM', 'Pakistan'),
    ('345', 'Telenor', 'Pakistan', 0, 'GSM', 'Pakistan');

CREATE TABLE stdcodes (code INTEGER NOT NULL, city TEXT NOT NULL, state TEXT NOT NULL);
INSERT INTO stdcodes VALUES
    (11, 'Delhi', 'Delhi'),
    (22, 'Mumbai', 'Maharashtra'),
    (20, 'Pune', 'Maharashtra'),
    (33, 'Kolkata', 'West Bengal'),
    (44, 'Chennai', 'Tamil Nadu'),
    (80, 'Bengaluru', 'Karnataka'),
    (40, 'Hyderabad', 'Telangana'),
    (79, 'Ahmedabad', 'Gujarat'),
    (141, 'Jaipur', 'Rajasthan'),
    (172, 'Chandigarh', 'Chandigarh'),
    (484, 'Kochi', 'Kerala'),
    (522, 'Lucknow', 'Uttar Pradesh');

CREATE TABLE isdcodes (code INTEGER NOT NULL, country TEXT NOT NULL);
INSERT INTO isdcodes VALUES
    (1, 'United States'),
    (1, 'Canada'),
    (7, 'Russia'),
    (7, 'Kazakhstan'),
    (33, 'France'),
    (44, 'United Kingdom'),
    (49, 'Germany'),
    (61, 'Australia'),
    (65, 'Singapore'),
    (86, 'China'),
    (91, 'India'),
    (92, 'Pakistan'),
    (94, 'Sri Lanka'),
    (880, 'Bangladesh'),
    (971, 'United Arab Emirates'),
    (977, 'Nepal');
