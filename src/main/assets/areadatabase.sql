-- Makes the asset "areadatabase" (i2.AreaDatabase copies it into databases/):
--   sqlite3 areadatabase < areadatabase.sql
-- countrylocale is the ISO code the country picker gives.
CREATE TABLE area (name TEXT NOT NULL, phonecode TEXT NOT NULL, countrylocale TEXT NOT NULL);
INSERT INTO area VALUES
    ('Delhi', '011', 'IN'),
    ('Mumbai', '022', 'IN'),
    ('Kolkata', '033', 'IN'),
    ('Chennai', '044', 'IN'),
    ('Bengaluru', '080', 'IN'),
    ('New York City', '212', 'US'),
    ('Los Angeles', '213', 'US'),
    ('Chicago', '312', 'US'),
    ('San Francisco', '415', 'US'),
    ('London', '020', 'GB'),
    ('Birmingham', '0121', 'GB'),
    ('Manchester', '0161', 'GB'),
    ('Karachi', '021', 'PK'),
    ('Lahore', '042', 'PK'),
    ('Islamabad', '051', 'PK'),
    ('Sydney', '02', 'AU'),
    ('Melbourne', '03', 'AU');
