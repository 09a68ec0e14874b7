package xyz.vc.foxanime.api

/**
 * Each zone lists ISO 3166 alpha-2 country codes, upper case.
 */
enum class Zone {
        SPANISH {
            override fun listCountries(): List<String> {
                // MX = ESTADOS UNIDOS MEXICANOS
                // CO = REPUBLICA DE COLOMBIA
                // ES = ESPAÑA
                // AR = REPUBLICA ARGENTINA
                // PE = REPUBLICA DE PERU
                // VE = REPUBLICA BOLIVARIANA DE VENEZUELA
                // CL = REPUBLICA DE CHILE
                // EC = REPUBLICA DE ECUADOR
                // GT = REPUBLICA DE GUATEMALA
                // CU = REPUBLICA DE CUBA
                // BO = ESTADO PLURINACIONAL DE BOLIVIA
                // DO = REPUBLICA DOMINICANA
                // HN = REPUBLICA DE HONDURAS
                // PY = REPUBLICA DE PARAGUAY
                // SV = REPUBLICA DE EL SALVADOR
                // NI = REPUBLICA DE NICARAGUA
                // CR = REPUBLICA DE COSTA RICA
                // PA = REPUBLICA DE PANAMA
                // UY = REPUBLICA ORIENTAL DE URUGUAY
                // GQ = REPUBLICA DE GUINEA ECUATORIAL
                return "MX,CO,ES,AR,PE,VE,CL,EC,GT,CU,BO,DO,HN,PY,SV,NI,CR,PA,UY,GQ".split(",")
            }
        },

        PORTUGAL {
            override fun listCountries(): List<String> {
                // BR = FEDERATIVE REPUBLIC OF BRAZIL
                return listOf("BR")
            }
        },

        ENGLISH {
            // No countries are listed, so callers have to handle an empty result for this zone.
            override fun listCountries(): List<String> {
                return emptyList()
            }
        },
        ;

        abstract fun listCountries(): List<String>
}
